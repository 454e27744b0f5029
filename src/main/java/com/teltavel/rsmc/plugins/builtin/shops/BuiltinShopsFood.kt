/*
 * Builds the butcher shop. Five cooked fish are stocked at second arguments 0 to 4. The
 * SpecifiedItems script is built from the healing table, not from the fish kits, so its list does
 * not depend on what is stocked.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.item.healing
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession

internal object BuiltinShopsFood: Function2<EntityShops, Map<String, Any>, Unit> {
    override fun invoke(builtin: EntityShops, properties: Map<String, Any>) {
        val key = "butcher"
        val profession = VillagerProfession.f_35587_
        val buy = Shop.DEFAULT_BUY
        val sell = Shop.DEFAULT_SELL

        val builder = EntityShops.Builder()
        builder.stock(ItemLibrary.Fish.shrimp.cooked, 0, 100)
        builder.stock(ItemLibrary.Fish.crayfish.cooked, 1, 100)
        builder.stock(ItemLibrary.Fish.sardine.cooked, 2, 10)
        builder.stock(ItemLibrary.Fish.herring.cooked, 3, 5)
        builder.stock(ItemLibrary.Fish.anchovies.cooked, 4, 1)

        // healing holds pairs, and only each pair's first component is kept for the script.
        val list = healing.map { it.first }
        builder.script(SpecifiedItems(list))
        builtin[key] = builder.getShop(key, buy, sell, EntityType.f_20492_, profession, null)
    }

}
