/*
 * Builds the fletcher shop. Strung bows of three woods and arrows of three metals are stocked at
 * second arguments 0 to 8, with the third argument shrinking from the common and bronze tier to
 * the willow and steel tier. The script list is gathered from every metal kit, every wood kit and
 * a set of shared fletching items. It is passed to a SpecifiedItems script before getShop builds
 * the shop.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item

internal object BuiltinShopsFletcher: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "fletcher"
        val profession = VillagerProfession.f_35592_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        // Inside apply, shortbow and longbow resolve on the wood kit, so each pair stocks that
        // kit's strung bows.
        ItemLibrary.Wood.common.apply {
            builder.stock(shortbow.strung, 0, 10)
            builder.stock(longbow.strung, 1, 10)
        }
        // Positions go in threes: two bows of one wood, then one arrow, for example oak bows at 3
        // and 4 and iron arrows at 5.
        builder.stock(ItemLibrary.Metal.bronze.arrow, 2, 250)
        ItemLibrary.Wood.oak.apply {
            builder.stock(shortbow.strung, 3, 5)
            builder.stock(longbow.strung, 4, 5)
        }
        builder.stock(ItemLibrary.Metal.iron.arrow, 5, 100)
        ItemLibrary.Wood.willow.apply {
            builder.stock(shortbow.strung, 6, 1)
            builder.stock(longbow.strung, 7, 1)
        }
        builder.stock(ItemLibrary.Metal.steel.arrow, 8, 25)

        // Each metal adds its fletching items plus seven single items, and each wood adds its four
        // bow forms, so the list grows with the number of kits.
        val list = mutableListOf<Item>()
        for(metal in ItemLibrary.Metal){
            list.addAll(metal.fletchingItems)
            list.add(metal.arrow)
            list.add(metal.bolt)
            list.add(metal.dart)
            list.add(metal.javelin)
            list.add(metal.throwingKnife)
            list.add(metal.limbs)
            list.add(metal.crossbow.strung)
        }
        for(wood in ItemLibrary.Wood){
            list.add(wood.shortbow.unstrung)
            list.add(wood.shortbow.strung)
            list.add(wood.longbow.unstrung)
            list.add(wood.longbow.strung)
        }
        // get() yields the Item from each holder, and these shared items are added once rather
        // than once per kit.
        list.add(ItemLibrary.crossbowStock.get())
        list.add(ItemLibrary.arrowShaft.get())
        list.add(ItemLibrary.headlessArrow.get())
        list.add(ItemLibrary.javelinShaft.get())
        list.add(ItemLibrary.bowstring.get())
        list.addAll(ItemLibrary.feathers)
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }
}
