/*
 * Shop rule that accepts every item stack offered to it.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.trading.ShopScript
import net.minecraft.world.item.ItemStack

class GenericShop : ShopScript {
    override fun isItemValid(item: ItemStack): Boolean {
        return true
    }
}
