/*
 * Builds the fisherman shop. Fishing tools and six raw fish are stocked into an
 * EntityShops.Builder. A SpecifiedItems script is built from every fishing tool plus the raw form
 * of every fish, and getShop's result is stored in the registry under the key.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession

internal object BuiltinShopsFish : Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "fisherman"
        val profession = VillagerProfession.f_35591_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
            // Tools take second arguments from 0 upward in the order of fishingTools, each with
            // 10, and the raw fish start at 9.
            ItemLibrary.fishingTools.forEachIndexed { index, item ->
                builder.stock(item, index, 10)
            }
        builder.stock(ItemLibrary.Fish.shrimp.raw, 9, 50)
        builder.stock(ItemLibrary.Fish.crayfish.raw, 10, 50)
        builder.stock(ItemLibrary.Fish.sardine.raw, 11, 25)
        builder.stock(ItemLibrary.Fish.herring.raw, 12, 10)
        builder.stock(ItemLibrary.Fish.anchovies.raw, 13, 5)
        builder.stock(ItemLibrary.Fish.mackerel.raw, 14, 1)

        // The concatenation puts the tools first, then the raw fish in kit order.
        val list = ItemLibrary.fishingTools + ItemLibrary.Fish.map { fish -> fish.raw }
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }
}
