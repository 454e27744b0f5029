/*
 * Fills the boss drop table builder with rune gear, a 19500 to 20000 coin stack at weight 28, and
 * noted or ranged resources and runes at weight 8. Named entries are added last: gw.rare at 8,
 * gw.gem at 2, and shard, hilt and unique at weight 1 each.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.noted
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

object BandosBossTable : (DropTables.Builder) -> Unit {
    override fun invoke(builder: DropTables.Builder) {
        ItemLibrary.Metal.rune.run {
            // The sword, greatsword and chestplate each get weight 8, and the pickaxe below gets
            // 6.
            listOf(sword, greatsword, chestplate).forEach {
                builder.weighted(it, 8.0f)
            }
            builder.weighted(pickaxe, 6.0f)
        }
        builder.weighted(ItemLibrary.coin.drops(19500, 20000), 28.0f)
        builder.weighted(ItemLibrary.Herb.snapdragon.run {
            harvest.noted(3)
        }, 8.0f)
        builder.weighted(ItemLibrary.Herb.snapdragon.seed, 8.0f)
        // drops(3) is applied to the finished potion, so this single entry yields a count of 3 of
        // it.
        builder.weighted(ItemLibrary.Potion.dose3.get().makePotion(
            getStack(ItemLibrary.Fruit.banana.liquid),
            getStack(ItemLibrary.Herb.kwuarm.clean),
            getStack(ItemLibrary.Berry.whiteberry.harvest),
        ).drops(3), 8.0f)
        builder.weighted(ItemLibrary.Ore.adamant.getSpirits(15, 20), 8.0f)
        builder.weighted(ItemLibrary.Ore.coal.getSpirits(115, 120), 8.0f)
        builder.weighted(ItemLibrary.Wood.magic.run { log.noted(15, 20) }, 8.0f)
        builder.weighted(ItemLibrary.Rune.nature.run { rune.drops(65, 70) }, 8.0f)
        builder.weighted("gw.rare", 8.0f)
        builder.weighted("gw.gem", 2.0f)
        builder.weighted("gw.shard.boss", 1.0f)
        builder.weighted("gw.hilt.bandos", 1.0f)
        // gw.unique.bandos is also reached through the bodyguard nested table.
        builder.weighted("gw.unique.bandos", 1.0f)
    }
}
