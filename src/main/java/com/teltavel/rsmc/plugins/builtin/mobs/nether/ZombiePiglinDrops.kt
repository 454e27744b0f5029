/*
 * Defines a drop-table builder block that adds weighted entries for metal gear, arrows, runes, ore
 * spirits, coins, herbs and string keys. Some entries set counts through drops before weighting.
 * The block runs only when a DropTables.Builder invokes it, because it is an extension lambda on
 * that builder.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

/**
 * The weights in this block add up to 254. Coins at 141 and the unidentified herb at 55 carry most
 * of that, while the two string keys and herbicide carry 1 each.
 */
val ZombiePiglinDrops: DropTables.Builder.() -> Unit = {
    val metal = ItemLibrary.Metal

    metal.iron.helmet.weighted(4F)
    metal.steel.mace.weighted(3F)
    metal.steel.dagger.weighted(2F)
    metal.iron.sword.weighted(1F)
    metal.iron.shield.weighted(1F)
    metal.steel.hatchet.weighted(1F)

    metal.steel.arrow.drops(5, 8).weighted(11F)
    metal.black.arrow.drops(5).weighted(2F)
    metal.adamant.arrow.weighted(3F)

    val runes = ItemLibrary.Rune
    runes.air.rune.drops(8, 26).weighted(7F)
    runes.body.rune.drops(6, 12).weighted(7F)
    runes.chaos.rune.drops(8).weighted(1F)
    runes.cosmic.rune.drops(4).weighted(1F)
    runes.fire.rune.drops(14).weighted(1F)
    runes.mind.rune.drops(10).weighted(5F)
    runes.nature.rune.drops(12).weighted(1F)

    val ores = ItemLibrary.Ore
    ores.iron.getSpirits().weighted(2F)
    ores.coal.getSpirits().weighted(2F)

    ItemLibrary.coin.drops(2, 70).weighted(141F)

    ItemLibrary.unidentifiedHerb.get().weighted(55F)
    "mob.gems".weighted(1F)
    "mob.undead".weighted(1F)
    ItemLibrary.herbicide.get().drops(unique = true).weighted(1F)
}
