package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.item.ItemStack

/**
 * Computes an item's value from the stack itself; null falls back to the item's value.
 */
interface ValueProvider : PluginObject {
    /**
     * Return null to leave the stack to its item's value rather than to force a value.
     */
    fun getValue(stack: ItemStack): Int?

    class Def : PluginDef<ValueProvider>
}
