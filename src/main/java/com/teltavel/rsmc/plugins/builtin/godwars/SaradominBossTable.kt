/*
 * Builds the weighted drop table for the Saradomin boss, which SaradominSetup registers under
 * gw.boss.saradomin. It mixes plain item drops, potions assembled from ingredient stacks, noted
 * bundles and string keys for the rare, gem, shard, hilt and unique rolls.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.noted
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary

/**
 * Weights total 127, and coins are the largest entry at 27. The magic seed, shard, hilt and unique
 * entries take 1 each. The dose-4 potion is made from banana liquid, clean kwuarm and snapegrass,
 * then dropped as 3.
 */
internal val SaradominBossTable: (DropTables.Builder) -> (Unit) = {
    it.weighted(ItemLibrary.Metal.adamant.chestplate, weight = 8f)
    it.weighted(ItemLibrary.Metal.rune.dart.drops(amount = 34..40), weight = 8f)
    it.weighted(ItemLibrary.Metal.rune.shield, weight = 8f)
    it.weighted(ItemLibrary.Metal.rune.legsTable, weight = 8f)
    it.weighted(ItemLibrary.Potion.dose4.get().makePotion(
        getStack(ItemLibrary.Fruit.banana.liquid),
        getStack(ItemLibrary.Herb.kwuarm.clean),
        getStack(ItemLibrary.Crop.snapegrass.harvest)).drops(amount = 3), weight = 8f)
    // Both potions share the same dose-3 base item
    it.weighted(ItemLibrary.Potion.dose3.get().run {
        // The two dose-3 potions differ only in the berry. Both go into one list, so they share a
        // single entry of weight 14 with amount 3 rather than getting separate weights.
        listOf(
            makePotion(getStack(ItemLibrary.Fruit.banana.liquid), getStack(ItemLibrary.Herb.kwuarm.clean), getStack(ItemLibrary.Berry.whiteberry.harvest)).drops(),
            makePotion(getStack(ItemLibrary.Fruit.banana.liquid), getStack(ItemLibrary.Herb.kwuarm.clean), getStack(ItemLibrary.Berry.blueberry.harvest)).drops()
        )
    }.drops(amount = 3), weight = 14f)
    it.weighted(ItemLibrary.coin.drops(amount = 19500..20000), weight = 27f)
    it.weighted(ItemLibrary.Gem.diamond.gem.noted(amount = 6), weight = 8f)
    it.weighted(ItemLibrary.Rune.law.rune.drops(amount = 95..100), weight = 8f)
    it.weighted(ItemLibrary.Herb.ranarr.harvest.noted(amount = 5), weight = 8f)
    it.weighted(ItemLibrary.Herb.ranarr.seed.drops(amount = 2), weight = 8f)
    it.weighted(ItemLibrary.Wood.magic.seed, weight = 1f)
    it.weighted("gw.rare", weight = 8f)
    it.weighted("gw.gem", weight = 2f)
    it.weighted("gw.shard.boss", weight = 1f)
    it.weighted("gw.hilt.saradomin", weight = 1f)
    it.weighted("gw.unique.saradomin", weight = 1f)
}
