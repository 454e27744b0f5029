/*
 * Shop rule that accepts only stacks whose item appears in a fixed list. Its nested provider turns
 * item id strings into that list: it returns no script when the list is absent, and it drops any
 * id for which getItem yields null.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.trading.ShopScript
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class SpecifiedItems(private val items: List<Item>) : ShopScript {
    override fun isItemValid(item: ItemStack): Boolean {
        // An empty list makes this false for every stack.
        return items.any(item::m_150930_)
    }

    override fun getProperties(): Map<String, Any> {
        return propMap(::items)
    }

    class Provider(val items: List<String>?) : BuiltinProvider<SpecifiedItems> {
        override fun getScript(manager: PluginManager): SpecifiedItems? {
            val items = items ?: return null

            return SpecifiedItems(
                items.mapNotNull {
                    getItem(it)
                }
            )
        }
    }
}
