/*
 * Builds the weighted drop table for the Saradomin bodyguard, which SaradominSetup registers under
 * gw.bodyguard.saradomin. One entry wraps the nested table, so its coin-or-unique roll happens
 * only when that entry is chosen.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.dropTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

import net.minecraft.world.item.Items

/**
 * Weights total 127, and coins dominate at 62. The shard key and the nested table take 1 each, and
 * seven entries take 8.
 */
internal val SaradominBodyguardTable: (DropTables.Builder) -> (Unit) = {
    it.weighted("gw.shard.bodyguard", weight = 1f)
    it.weighted(dropTable(SaradominBodyguardNestedTable), weight = 1f)
    it.weighted(ItemLibrary.Metal.steel.arrow.drops(amount = 95..100), weight = 8f)
    it.weighted(ItemLibrary.Metal.steel.dart.drops(amount = 95..100), weight = 8f)
    it.weighted(ItemLibrary.Rune.law.rune.drops(amount = 5..10), weight = 8f)
    it.weighted(ItemLibrary.Fish.monkfish.getSpirits(amount = 3), weight = 8f)
    it.weighted(ItemLibrary.Fish.shark.getSpirits(amount = 1), weight = 8f)
    it.weighted(ItemLibrary.coin.drops(amount = 1000..1100), weight = 62f)
    it.weighted(ItemLibrary.Herb.ranarr.harvest, weight = 8f)
    it.weighted(Items.f_42591_.drops(amount = 6), weight = 8f)
    it.weighted(ItemLibrary.Crop.snapegrass.harvest.drops(amount = 5), weight = 7f)
}
