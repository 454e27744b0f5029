/*
 * Builds the farmer shop and stores it in the EntityShops registry passed in. An
 * EntityShops.Builder is stocked with fourteen seeds. It gets a SpecifiedItems script over the
 * seeds of five item kits and is turned into a Shop by getShop. The object is itself a
 * two-argument function, so a caller runs it by invoking it with the registry and a properties
 * map.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession

internal object BuiltinShopsFarming: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "farmer"
        val profession = VillagerProfession.f_35590_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        // Second arguments group by kit: crops from 0, herbs from 9, berries from 18, wood from 27
        // and fruit from 36. The third argument drops within each group, for example 1000 for
        // onion down to 1 for tomato.
        builder.stock(ItemLibrary.Crop.onion.seed, 0, 1000)
        builder.stock(ItemLibrary.Crop.flax.seed, 1, 100)
        builder.stock(ItemLibrary.Crop.cabbage.seed, 2, 10)
        builder.stock(ItemLibrary.Crop.tomato.seed, 3, 1)
        builder.stock(ItemLibrary.Herb.guam.seed, 9, 10)
        builder.stock(ItemLibrary.Herb.marrentill.seed, 10, 5)
        builder.stock(ItemLibrary.Herb.tarromin.seed, 11, 1)
        builder.stock(ItemLibrary.Berry.redberry.seed, 18, 10)
        builder.stock(ItemLibrary.Berry.cadavaberry.seed, 19, 5)
        builder.stock(ItemLibrary.Berry.dwellberry.seed, 20, 1)
        builder.stock(ItemLibrary.Wood.common.seed, 27, 5)
        builder.stock(ItemLibrary.Wood.oak.seed, 28, 1)
        builder.stock(ItemLibrary.Fruit.apple.seed, 36, 5)
        builder.stock(ItemLibrary.Fruit.banana.seed, 37, 1)

        // flatMap walks each kit and takes every entry's seed, so the script list covers all seeds
        // of the five kits, not just the fourteen stocked above.
        val list = listOf(ItemLibrary.Crop, ItemLibrary.Herb, ItemLibrary.Berry, ItemLibrary.Wood, ItemLibrary.Fruit).flatMap { kit -> kit.map { it.seed } }
        builder.script(SpecifiedItems(list))
        // A second registration under the same key replaces this shop.
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

}
