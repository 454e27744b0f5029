/*
 * Names the four item groups. ItemGroup keeps no field, so the name string cannot be read back
 * afterwards.
 */
package com.teltavel.rsmc.library.itemgroup

class ItemGroup(name: String)

object ItemGroups {
    val magic = ItemGroup("magic")
    val special = ItemGroup("special")
    val farming = ItemGroup("farming")
    val runecrafting = ItemGroup("runecrafting")
}
