/*
 * Supplies this mob's drop entries. Invoking the object with a DropTables.Builder adds twenty
 * weighted entries one after another. They mix item stacks, a getSpirits result for iron ore and
 * two string-keyed entries, and the weights total 130.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

internal object PhantomDrops : (DropTables.Builder) -> Unit {
    override fun invoke(builder: DropTables.Builder) {
        builder.weighted(ItemLibrary.Metal.iron.mace, 2F)
        builder.weighted(ItemLibrary.Metal.iron.dagger, 2F)
        builder.weighted(ItemLibrary.Metal.iron.shield, 1F)
        // Bronze darts pass two numbers to drops, while most other stack entries in this table
        // pass a single named amount.
        builder.weighted(ItemLibrary.Metal.bronze.dart.drops(1, 3), 26F)
        builder.weighted(ItemLibrary.Rune.air.rune.drops(amount = 3), 3F)
        builder.weighted(ItemLibrary.Rune.cosmic.rune.drops(amount = 2), 3F)
        builder.weighted(ItemLibrary.Rune.chaos.rune.drops(amount = 3), 2F)
        builder.weighted(ItemLibrary.Rune.fire.rune.drops(amount = 7), 1F)
        builder.weighted(ItemLibrary.Rune.chaos.rune.drops(amount = 7), 1F)
        builder.weighted(ItemLibrary.runeEssence.get().drops(amount = 13), 22F)
        // Iron ore goes through getSpirits with amount 7 instead of through drops.
        builder.weighted(ItemLibrary.Ore.iron.getSpirits(amount = 7), 1F)
        builder.weighted(ItemLibrary.Crop.limpwurt.harvest, 1F)
        builder.weighted(ItemLibrary.Crop.snapegrass.harvest, 1F)
        builder.weighted(ItemLibrary.coin.drops(amount = 13), 10F)
        builder.weighted(ItemLibrary.coin.drops(amount = 26), 8F)
        builder.weighted(ItemLibrary.coin.drops(amount = 35), 8F)
        builder.weighted(ItemLibrary.Fruit.cherry.harvest, 1F)
        builder.weighted(ItemLibrary.unidentifiedHerb.get(), weight = 34F)
        // The last two entries are referenced by string keys, weighted 2 and 1.
        builder.weighted("mob.gems", 2F)
        builder.weighted("mob.undead", 1F)
    }

}
