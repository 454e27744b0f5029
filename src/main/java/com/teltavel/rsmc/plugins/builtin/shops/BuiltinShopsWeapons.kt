/*
 * Builds the weaponsmith shop. Each of bronze, iron and steel stocks its weapons from 0, 9 and 18,
 * with third arguments 10, 5 and 1. The SpecifiedItems list gathers, per metal kit, its weapons,
 * shield and defender, and getShop's result is stored in the registry under the key.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item

internal object BuiltinShopsWeapons: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "weaponsmith"
        val profession = VillagerProfession.f_35599_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        builder.stockItems(ItemLibrary.Metal.bronze, 0, 10)
        builder.stockItems(ItemLibrary.Metal.iron, 9, 5)
        builder.stockItems(ItemLibrary.Metal.steel, 18, 1)

        val list = mutableListOf<Item>()
        // The helper stocks only weapons, so shields and defenders appear in this list without
        // being stocked.
        for(metal in ItemLibrary.Metal) {
            list.addAll(metal.weapons)
            list.add(metal.shield)
            list.add(metal.defender)
        }
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

    /**
     * Weapon i goes to offset + i, so iron's second weapon lands at 10.
     */
    private fun EntityShops.Builder.stockItems(kit: MetalItemKit, offset: Int, amount: Int){
        for((i, item) in kit.weapons.withIndex()){
            this.stock(item, i + offset, amount)
        }
    }

}
