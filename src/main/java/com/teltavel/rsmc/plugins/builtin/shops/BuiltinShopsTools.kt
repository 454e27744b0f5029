/*
 * Builds the toolsmith shop. Each of bronze, iron and steel stocks its toolSet items from 0, 9 and
 * 18, with third arguments 10, 5 and 1. The SpecifiedItems list is the stone hammer followed by
 * every metal kit's toolSet items, and getShop's result is stored under the key.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item

internal object BuiltinShopsTools: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "toolsmith"
        val profession = VillagerProfession.f_35598_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        builder.stockItems(ItemLibrary.Metal.bronze, 0, 10)
        builder.stockItems(ItemLibrary.Metal.iron, 9, 5)
        builder.stockItems(ItemLibrary.Metal.steel, 18, 1)

        val list = mutableListOf<Item>()
        list.add(ItemLibrary.stoneHammer.get())
        // flatMap keeps the metal kits in order, and within each kit the order of its tool set.
        list.addAll(ItemLibrary.Metal.flatMap { it.toolSet.items.toList() })
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

    /**
     * toolSet.items index i is placed at offset + i, so with offset 18, steel's first tool lands
     * at 18 and its second at 19.
     */
    private fun EntityShops.Builder.stockItems(kit: MetalItemKit, offset: Int, amount: Int){
        for((i, item) in kit.toolSet.items.withIndex()){
            this.stock(item, i + offset, amount)
        }
    }

}
