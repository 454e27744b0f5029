/*
 * Builds the leatherworker shop from leather kits. The common, polar and sand kits' armor items
 * are stocked in blocks from 0, 9 and 18, with third arguments 10, 5 and 1. The SpecifiedItems
 * script list gathers every leather kit's armor items plus its leather and hide, and getShop's
 * result is stored in the registry.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.LeatherItemKit
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item

internal object BuiltinShopsLeatherArmor: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "leatherworker"
        val profession = VillagerProfession.f_35593_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        builder.stockItems(ItemLibrary.Leather.common, 0, 10)
        builder.stockItems(ItemLibrary.Leather.polar, 9, 5)
        builder.stockItems(ItemLibrary.Leather.sand, 18, 1)

        val list = mutableListOf<Item>()
        for(leather in ItemLibrary.Leather) {
            list.addAll(leather.armorItems)
            list.add(leather.leather)
            list.add(leather.hide)
        }
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

    /**
     * Second arguments run consecutively from offset in the order of kit.armorItems, so with
     * offset 18 items 0 and 1 get 18 and 19, all with the given amount.
     */
    private fun EntityShops.Builder.stockItems(kit: LeatherItemKit, offset: Int, amount: Int){
        for((i, item) in kit.armorItems.withIndex()){
            this.stock(item, i + offset, amount)
        }
    }

}
