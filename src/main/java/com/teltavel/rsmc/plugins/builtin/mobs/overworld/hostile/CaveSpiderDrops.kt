/*
 * Fills a drop table for one mob. The object is itself a function that takes a DropTables.Builder,
 * and invoking it adds ten weighted entries in sequence. It holds no state of its own.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary

internal object CaveSpiderDrops: (DropTables.Builder) -> Unit {
    override fun invoke(builder: DropTables.Builder) {
        builder.weighted(ItemLibrary.Rune.water.rune.drops(amount = 8), 5F)
        builder.weighted(ItemLibrary.Rune.nature.rune.drops(amount = 1), 5F)
        builder.weighted(ItemLibrary.Rune.earth.rune.drops(amount = 6), 2F)
        // Nature runes appear twice in this table, as separate entries with different amounts and
        // weights.
        builder.weighted(ItemLibrary.Rune.nature.rune.drops(amount = 2), 1F)
        builder.weighted(ItemLibrary.Crop.limpwurt.harvest, 1F)
        builder.weighted(ItemLibrary.Crop.snapegrass.harvest, 1F)
        builder.weighted(ItemLibrary.coin.drops(amount = 3), 8F)
        builder.weighted(ItemLibrary.coin.drops(amount = 8), 3F)
        builder.weighted(ItemLibrary.tinderbox.get(), 3F)
        // The weights in this table total 52, and this entry carries 23 of them.
        builder.weighted(ItemLibrary.unidentifiedHerb.get(), weight = 23F)
    }

}
