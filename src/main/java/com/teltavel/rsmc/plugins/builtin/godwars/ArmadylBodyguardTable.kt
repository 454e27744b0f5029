/*
 * Builds the Armadyl bodyguard drop table from weighted entries. The coin-or-unique sub-table is
 * nested as one entry, so its own weights only apply once that entry is picked.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.dropTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

/**
 * Weights sum to 127, so the nested table comes up 1 time in 127, and its unique entry then 3
 * times in 127.
 */
internal val ArmadylBodyguardTable: DropTables.Builder.() -> Unit = {


    weighted("gw.shard.bodyguard", 1f)
    weighted(dropTable(ArmadylBodyguardNestedTable), 1f)


    weighted(ItemLibrary.Metal.steel.dart.drops(91, 101), 8f)

    weighted(listOf(ItemLibrary.Rune.air, ItemLibrary.Rune.fire).map { it.rune.drops() }.drops(10, 15), 8f)

    weighted(ItemLibrary.Fish.shark.getSpirits(2), 8f)
    weighted(ItemLibrary.Fish.monkfish.getSpirits(3), 8f)

    weighted(ItemLibrary.Metal.steel.arrow.drops(91, 101), 7f)

    weighted(ItemLibrary.coin.drops(1000, 1100), 70f)

    weighted(ItemLibrary.emptyBirdNest.get().drops(2), 8f)
    weighted(ItemLibrary.Herb.kwuarm.harvest, 8f)


}
