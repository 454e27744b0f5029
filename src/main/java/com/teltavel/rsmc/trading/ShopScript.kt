package com.teltavel.rsmc.trading

import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.item.ItemStack

/**
 * Shop.Def resolves this type from a ScriptDef; the shop's own script must implement it.
 */
interface ShopScript : BaseScript {
    /** Whether the shop buys this item. */
    fun isItemValid(item: ItemStack): Boolean
}
