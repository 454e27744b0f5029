/*
 * Builds the mason shop from gem kits. A private builder extension stocks a kit's armor items at
 * consecutive second arguments from an offset. This gives the opal, jade and topaz kits blocks
 * from 0, 9 and 18, with third arguments 10, 5 and 1. The script list holds each gem kit's armor
 * items, uncut gem, gem and gemscale.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item

internal object BuiltinShopsGemscaleArmor: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "mason"
        val profession = VillagerProfession.f_35595_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        builder.stockItems(ItemLibrary.Gem.opal, 0, 10)
        builder.stockItems(ItemLibrary.Gem.jade, 9, 5)
        builder.stockItems(ItemLibrary.Gem.topaz, 18, 1)

        val list = mutableListOf<Item>()
        for(gem in ItemLibrary.Gem) {
            list.addAll(gem.armorItems)
            list.add(gem.uncut)
            list.add(gem.gem)
            list.add(gem.gemscale)
        }
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

    /**
     * Item i of the kit goes to i + offset, all with the same amount, so with offset 9 the kit's
     * third armor item lands at 11. Blocks stay apart only while a kit has at most nine armor
     * items.
     */
    private fun EntityShops.Builder.stockItems(kit: GemItemKit, offset: Int, amount: Int){
        for((i, item) in kit.armorItems.withIndex()){
            this.stock(item, i + offset, amount)
        }
    }

}
