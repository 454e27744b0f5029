/*
 * Holds villager shops by key and finds the one that serves a given villager. The Builder gathers
 * stock entries and a script, then getShop copies the stock list into a new Shop. findMatchingShop
 * returns the first stored shop whose matches accepts the villager, or null.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.plugins.api.data.DataManager
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/** The shops of trading entities, by key. */
object EntityShops : DataManager<Shop>(Shop.Def::class) {
    /**
     * When several shops match, the one that comes first in iteration order wins.
     */
    fun findMatchingShop(villager: Villager) = firstOrNull { it.matches(villager) }

    class Builder {
        private val entries = mutableListOf<Shop.Stock>()
        /**
         * script must be called before getShop; otherwise reading this lateinit property throws.
         */
        private lateinit var script: ShopScript

        fun stock(item: Item, slot: Int, amount: Int, price: Int? = null) = stock(ItemStack(item), slot, amount, price)

        fun stock(stack: ItemStack, slot: Int, amount: Int, price: Int? = null) {
            entries += Shop.Stock(stack, slot, amount, price)
        }

        fun script(script: ShopScript) {
            this.script = script
        }

        /** The key is the one the shop is stored under; filter narrows the villagers it serves. */
        fun getShop(
            key: String,
            buy: Double,
            sell: Double,
            entityType: EntityType<*>,
            profession: VillagerProfession,
            filter: ((Villager) -> Boolean)?
        ) = Shop(buy, sell, entityType, profession, filter, entries.toList(), script)
    }
}
