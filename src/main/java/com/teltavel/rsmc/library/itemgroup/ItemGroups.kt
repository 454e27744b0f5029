package com.teltavel.rsmc.library.itemgroup

class ItemGroup(val name: String)

object ItemGroups {
    val magic = ItemGroup("magic")
    val special = ItemGroup("special")
    val farming = ItemGroup("farming")
    val runecrafting = ItemGroup("runecrafting")
}
