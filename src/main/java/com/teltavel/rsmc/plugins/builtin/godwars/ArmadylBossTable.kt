/*
 * Builds the Armadyl boss drop table from direct item and coin entries, alongside string-keyed
 * entries for rare, gem, shard, hilt and unique rolls.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.noted
import com.teltavel.rsmc.library.item.ItemLibrary

/**
 * Weights sum to 127, so coins come up 41 times in 127, and the shard, hilt and unique keys 1 time
 * each.
 */
internal val ArmadylBossTable: DropTables.Builder.() -> Unit = {

    weighted(ItemLibrary.Leather.black.chest, 8f)
    weighted(ItemLibrary.Metal.rune.crossbow.strung, 8f)
    weighted(ItemLibrary.Rune.mind.rune.drops(586, 601), 8f)

    weighted(ItemLibrary.Metal.rune.arrow.drops(100, 105), 8f)
    weighted(ItemLibrary.Metal.rune.bolt.drops(20, 25), 8f)

    weighted(ItemLibrary.Metal.dragon.bolt.drops(5, 10), 8f)

    weighted(ItemLibrary.coin.drops(19500, 20000), 41f)


    // Potions

    with(ItemLibrary.Potion.dose3.get()) {
        // makePotion runs on the three-dose potion from the with block. Both potions use banana
        // liquid and clean kwuarm and differ only in the last ingredient, and the pair shares one
        // weight-8 entry.
        weighted(listOf(makePotion(
            ItemLibrary.Fruit.banana.liquid, ItemLibrary.Herb.kwuarm.clean, ItemLibrary.Fruit.banana.harvest).drops(),
                       makePotion(
                           ItemLibrary.Fruit.banana.liquid, ItemLibrary.Herb.kwuarm.clean, ItemLibrary.Berry.whiteberry.harvest).drops()).drops(3), 8f)
    }
    weighted(ItemLibrary.Herb.dwarfweed.harvest.noted(8, 13), 8f)
    weighted(ItemLibrary.Herb.dwarfweed.seed.drops(3), 8f)

    weighted(ItemLibrary.Wood.yew.seed, 1f)

    weighted("gw.rare", 8f)
    weighted("gw.gem", 2f)


    weighted("gw.shard.boss", 1f)
    weighted("gw.hilt.armadyl", 1f)

    weighted("gw.unique.armadyl", 1f)
}
