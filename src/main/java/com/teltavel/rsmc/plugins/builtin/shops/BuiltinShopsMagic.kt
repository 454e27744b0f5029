/*
 * Builds the librarian shop. Five runes are stocked at 0 to 4 with 250 each and three more at 5 to
 * 7. A common-wood staff follows at 9, and four common-wood elemental staves at 10 to 13. The
 * script list holds the staff and elemental staff items themselves plus every rune kit's rune,
 * passed to SpecifiedItems.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item

internal object BuiltinShopsMagic: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "librarian"
        val profession = VillagerProfession.f_35594_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        listOf(ItemLibrary.Rune.air, ItemLibrary.Rune.water, ItemLibrary.Rune.earth, ItemLibrary.Rune.fire, ItemLibrary.Rune.mind).forEachIndexed { index, rune ->
            builder.stock(rune.rune, index, 250)
        }
        builder.stock(ItemLibrary.Rune.chaos.rune, 5, 25)
        builder.stock(ItemLibrary.Rune.body.rune, 6, 100)
        builder.stock(ItemLibrary.Rune.cosmic.rune, 7, 50)

        // getItem builds what is stocked from the common wood kit, and the elemental version also
        // takes a rune kit.
        builder.stock(ItemLibrary.staff.get().getItem(ItemLibrary.Wood.common), 9, 10)
        // Index 0 to 3 becomes 10 to 13, so air is stocked at 10 and fire at 13.
        listOf(ItemLibrary.Rune.air, ItemLibrary.Rune.water, ItemLibrary.Rune.earth, ItemLibrary.Rune.fire).forEachIndexed { index, rune ->
            builder.stock(ItemLibrary.elementalStaff.get().getItem(ItemLibrary.Wood.common, rune), index + 10, 5)
        }

        val list = mutableListOf<Item>()
        // The list holds the base staff items, not the per-wood or per-rune results that getItem
        // produces above.
        list.add(ItemLibrary.staff.get())
        list.add(ItemLibrary.elementalStaff.get())
        list.addAll(ItemLibrary.Rune.map { it.rune })
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

}
