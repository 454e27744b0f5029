/*
 * Builds the armorer shop. The bronze, iron and steel kits' armor items are stocked in blocks from
 * 0, 10 and 20, with third arguments 10, 5 and 1. An anti-dragon shield follows at 30. The
 * SpecifiedItems list joins every metal kit's armor items before getShop stores the shop.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession

internal object BuiltinShopsMetalArmor: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "armorer"
        val profession = VillagerProfession.f_35586_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        builder.stockItems(ItemLibrary.Metal.bronze, 0, 10)
        builder.stockItems(ItemLibrary.Metal.iron, 10, 5)
        builder.stockItems(ItemLibrary.Metal.steel, 20, 1)

        // The shield sits after the three blocks at 30 and uses the four-argument stock, with 1000
        // as its fourth argument.
        builder.stock(ItemLibrary.antiDragonShield.get(), 30, 10, 1000)

        // toList turns each kit's armorItems into a list so flatMap can join them, and the shield
        // is not in this list.
        val list = ItemLibrary.Metal.flatMap { it.armorItems.toList() }
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

    /**
     * Item i goes to offset + i. Blocks here are ten apart, so iron's first armor item is at 10.
     */
    private fun EntityShops.Builder.stockItems(kit: MetalItemKit, offset: Int, amount: Int){
        for((i, item) in kit.armorItems.withIndex()){
            this.stock(item, i + offset, amount)
        }
    }

}
