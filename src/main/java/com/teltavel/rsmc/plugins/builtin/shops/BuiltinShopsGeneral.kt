/*
 * Builds the general shop under the key "none". Seven items, five from the item library and two
 * from Minecraft's Items, are stocked with four-argument stock calls. The shop gets a GenericShop
 * script instead of a SpecifiedItems list.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Items

internal object BuiltinShopsGeneral: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "none"
        val profession = VillagerProfession.f_35585_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        // This overload takes a fourth argument. The six tools share 10 and 200, while the vial of
        // water at 6 uses 100 for both.
        builder.stock(ItemLibrary.knife.get(), 0, 10, 200)
        builder.stock(ItemLibrary.chisel.get(), 1, 10, 200)
        builder.stock(ItemLibrary.stoneHammer.get(), 2, 10, 200)
        builder.stock(ItemLibrary.tinderbox.get(), 3, 10, 200)
        builder.stock(Items.f_42574_, 4, 10, 200)
        builder.stock(Items.f_42446_, 5, 10, 200)
        builder.stock(ItemLibrary.vialOfWater.get(), 6, 100, 100)

        builder.script(GenericShop())
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

}
