/*
 * Fills the bodyguard drop table builder with twelve weighted entries. These are the
 * gw.shard.bodyguard entry, the nested table, darts, runes, arrows, noted limpwurt, getSpirits
 * results for shark and monkfish, and two potions. Coins carry the heaviest weight, 66, and all
 * weights add up to 127.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.dropTable
import com.teltavel.rsmc.droptable.noted
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

object BandosBodyguardTable : (DropTables.Builder) -> Unit {
    override fun invoke(builder: DropTables.Builder) {
        builder.weighted("gw.shard.bodyguard", 1.0f)
        // dropTable wraps the nested builder function, so everything it adds counts here as one
        // entry of weight 1.
        builder.weighted(dropTable(BandosBodyguardNestedTable), 1.0f)
        ItemLibrary.Metal.steel.dart.drops(95, 100).apply {
            builder.weighted(this, 8.0f)
        }
        ItemLibrary.Rune.nature.rune.drops(15, 20).apply {
            builder.weighted(this, 8.0f)
        }
        ItemLibrary.Rune.cosmic.rune.drops(25, 30).apply {
            builder.weighted(this, 8.0f)
        }
        ItemLibrary.Fish.shark.getSpirits(2).apply {
            builder.weighted(this, 8.0f)
        }
        ItemLibrary.Fish.monkfish.getSpirits(3).apply {
            builder.weighted(this, 8.0f)
        }
        ItemLibrary.Metal.steel.arrow.drops(95, 100).apply {
            builder.weighted(this, 7.0f)
        }
        ItemLibrary.coin.drops(1000, 1100).apply {
            builder.weighted(this, 66.0f)
        }
        ItemLibrary.Crop.limpwurt.harvest.noted(5).apply {
            builder.weighted(this, 8.0f)
        }
        // run makes the single dose3 object the receiver, so both makePotion calls below use it;
        // each result is added at weight 2.
        ItemLibrary.Potion.dose3.get().run {
            makePotion(
                getStack(ItemLibrary.Fruit.banana.liquid),
                getStack(ItemLibrary.Herb.kwuarm.clean),
                getStack(ItemLibrary.Fruit.cherry.harvest),
            ).also {
                builder.weighted(it, 2.0f)
            }
            // This recipe matches the one above except for its third ingredient, which is limpwurt
            // instead of cherry.
            makePotion(
                getStack(ItemLibrary.Fruit.banana.liquid),
                getStack(ItemLibrary.Herb.kwuarm.clean),
                getStack(ItemLibrary.Crop.limpwurt.harvest),
            ).also {
                builder.weighted(it, 2.0f)
            }
        }
    }
}
