package com.teltavel.rsmc.trading

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.ItemStack
import kotlin.math.max
import kotlin.math.min

/**
 * A villager's shop: buy and sell are the price multipliers when the shop buys from and sells to a
 * player; the script decides which items it buys.
 */
class Shop(
    val buy: Double,
    val sell: Double,
    val entityType: EntityType<*>,
    val profession: VillagerProfession,
    val filter: ((Villager) -> Boolean)?,
    val stock: List<Stock>,
    val script: ShopScript
) : PluginObject {
    /** One stocked item in a slot of the shop grid; price overrides the item's value when set. */
    class Stock(stack: ItemStack, slot: Int, val amount: Int, price: Int?) {
        /**
         * A stock starts full; normalizeStock moves the count back toward amount from above as
         * well as from below.
         */
        var count = amount
    }

    /**
     * A null filter accepts every villager of the matching type and profession. A shop filter
     * rejects only when it returns false.
     */
    fun matches(villager: Villager) = villager.m_6095_() == entityType &&
        villager.profession == profession && filter?.invoke(villager) != false

    /** Moves each count toward its default amount; a full restock takes RESTOCK_TICKS. */
    fun normalizeStock(ticks: Int) = stock.forEach {
        // Step is at least 1 per call. Example: amount 64 over 600 ticks gives 64 * 600 / 12000 =
        // 3.2, truncated to 3.
        val step = max(1, it.amount * ticks / RESTOCK_TICKS)
        // The clamp to amount on either side means a count never overshoots its default when the
        // step is larger than the gap.
        it.count = if (it.count < it.amount) min(it.amount, it.count + step) else max(it.amount, it.count - step)
    }

    /**
     * Only the prices and the script go into the def. Entity type, profession, filter and stock
     * are taken from the parent when it is processed.
     */
    override fun toDef() = Def(buy, sell, script.toDef())

    /** Changes the prices or the script of its parent shop. */
    class Def(val buy: Double?, val sell: Double?, val script: ScriptDef?) : PluginDef<Shop> {
        override fun process(name: String, parent: Shop?, manager: PluginManager) {
            // Without a parent shop nothing is registered, so a def can only derive from an
            // existing shop.
            parent ?: return
            // This replaces the entry under name. Each null field keeps the parent's value, as
            // does a script that resolves to nothing.
            EntityShops[name] = Shop(
                buy ?: parent.buy,
                sell ?: parent.sell,
                parent.entityType,
                parent.profession,
                parent.filter,
                parent.stock,
                script?.let { manager.resolve(listOf(it), ShopScript::class).firstOrNull() } ?: parent.script
            )
        }
    }

    companion object {
        const val DEFAULT_BUY = 0.4
        const val DEFAULT_SELL = 1.0
        const val RESTOCK_TICKS = 12000
    }
}
