/*
 * Fills a drop table builder with the black demon's entries: metal items, rune and coin stacks set
 * by drops counts, a potion, a spirits item, an unidentified herb and three string-keyed entries,
 * each registered with a float weight. Calling the object once with a DropTables.Builder adds
 * every entry in source order.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

internal data object BlackDemonDropTableSetup : (DropTables.Builder) -> Unit {
    override operator fun invoke(builder: DropTables.Builder) = with(builder) {
        val metals = ItemLibrary.Metal

        metals.black.sword.weighted(4f)
        metals.steel.battleaxe.weighted(3f)
        metals.black.hatchet.weighted(2f)

        metals.adamant.shield.weighted(1f)
        metals.rune.helmet.weighted(1f)
        metals.rune.chainmail.weighted(1f)
        metals.adamant.bar.weighted(2f)

        val runes = ItemLibrary.Rune
        runes.air.rune.drops(50).weighted(8f)
        runes.chaos.rune.drops(10).weighted(7f)
        runes.blood.rune.drops(7).weighted(4f)
        runes.fire.rune.drops(37).weighted(1f)
        runes.law.rune.drops(3).weighted(1f)

        val coin = ItemLibrary.coin
        // Coins get five separate entries with different counts. Their weights add to 57 of the
        // file's 128 total (14 metals, 21 runes, 57 coins, 1 potion, 3 spirits, 23 herb, 9
        // strings).
        coin.drops(132).weighted(37f)
        coin.drops(30).weighted(7f)
        coin.drops(44).weighted(6f)
        coin.drops(220).weighted(6f)
        coin.drops(460).weighted(1f)

        // TODO hard coded potion choices here
        val potion = ItemLibrary.Potion.dose3.get()
        // The potion entry comes from calling makePotion on the dose3 item with three fixed
        // ingredients, and it is then weighted like any other entry.
        potion.makePotion(
            ItemLibrary.Fruit.banana.liquid,
            ItemLibrary.Herb.ranarr.clean,
            ItemLibrary.Berry.whiteberry.harvest
        ).weighted(1f)

        ItemLibrary.Fish.lobster.getSpirits().weighted(3f)

        ItemLibrary.unidentifiedHerb.get().weighted(23f)

        "mob.rare".weighted(1f)
        "mob.gems".weighted(5f)
        "mob.demon".weighted(3f)
    }
}
