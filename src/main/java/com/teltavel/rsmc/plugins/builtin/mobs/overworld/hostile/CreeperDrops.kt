/*
 * Adds this mob's drop entries to a DropTables.Builder when the object is invoked as a function.
 * Each call to weighted registers one of fifteen entries with a float weight, and the weights here
 * total 127.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.Items

internal object CreeperDrops : (DropTables.Builder) -> Unit {
    override fun invoke(builder: DropTables.Builder) {
        builder.weighted(ItemLibrary.Metal.bronze.boots, 1F)
        // Here drops receives two numbers, as it does on the coin entry below, rather than a
        // single amount.
        builder.weighted(ItemLibrary.Rune.nature.rune.drops(3, 4), 6F)
        builder.weighted(ItemLibrary.Rune.fire.rune.drops(12), 5F)
        builder.weighted(ItemLibrary.Rune.earth.rune.drops(9), 2F)
        builder.weighted(ItemLibrary.Fruit.cherry.harvest, 6F)
        builder.weighted(Items.f_42591_, 6F)
        builder.weighted(ItemLibrary.Berry.whiteberry.harvest, 6F)
        builder.weighted(ItemLibrary.Berry.redberry.harvest, 6F)
        builder.weighted(ItemLibrary.Crop.limpwurt.harvest, weight = 6F)
        builder.weighted(ItemLibrary.Crop.snapegrass.harvest, weight = 6F)
        builder.weighted(ItemLibrary.coin.drops(3, 29), 12F)
        builder.weighted(ItemLibrary.vialOfWater.get(), weight = 17F)
        builder.weighted(ItemLibrary.unidentifiedHerb.get(), weight = 22F)
        builder.weighted(ItemLibrary.handfulOfSeeds.get(), weight = 25F)
        // This entry is given by a string key rather than an item, at weight 1.
        builder.weighted("mob.gems", 1F)
    }

}
