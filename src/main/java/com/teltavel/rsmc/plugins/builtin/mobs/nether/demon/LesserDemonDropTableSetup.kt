/*
 * Fills a drop table builder with the lesser demon's weighted entries: steel, mithril and rune
 * metal items, rune and coin stacks, two spirits items, an unidentified herb, and the mob.gems and
 * mob.demon string entries. One call with a builder adds them all in order.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

internal data object LesserDemonDropTableSetup : (DropTables.Builder) -> Unit {
    override operator fun invoke(builder: DropTables.Builder) = with(builder) {
        val metals = ItemLibrary.Metal

        metals.steel.fullHelmet.weighted(4f)
        metals.steel.hatchet.weighted(4f)
        metals.steel.scimitar.weighted(3f)
        metals.mithril.shield.weighted(1f)
        metals.mithril.chainmail.weighted(1f)
        metals.rune.helmet.weighted(1f)

        val runes = ItemLibrary.Rune
        runes.fire.rune.drops(60).weighted(8f)
        runes.chaos.rune.drops(12).weighted(5f)
        runes.death.rune.drops(3).weighted(3f)
        // Fire runes appear twice, 60 at weight 8 and 30 at weight 1, as separate entries.
        runes.fire.rune.drops(30).weighted(1f)

        val coin = ItemLibrary.coin
        // The coin weights total 86 out of the table's 128 (14 metals, 17 runes, 86 coins, 5
        // spirits, 1 herb, 5 strings).
        coin.drops(120).weighted(39f)
        coin.drops(40).weighted(29f)
        coin.drops(200).weighted(10f)
        coin.drops(10).weighted(7f)
        coin.drops(450).weighted(1f)

        ItemLibrary.Fish.salmon.getSpirits().weighted(3f)
        ItemLibrary.Ore.gold.getSpirits().weighted(2f)

        ItemLibrary.unidentifiedHerb.get().weighted(1f)

        "mob.gems".weighted(4f)
        "mob.demon".weighted(1f)
    }
}
