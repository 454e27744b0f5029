/*
 * Supplies per-layer tint colors for a casket stack from the colors stored under base, trim and
 * lock, with fixed fallbacks when none is stored.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

object CasketColor : ItemColorDelegate {
    override fun getColor(stack: ItemStack, layer: Int): Int {
        // Layers other than 0, 1 and 2 get 0.
        return when(layer) {
            0 -> stack.getColor("base") ?: Colors.Wood.willow.first
            1 -> stack.getColor("trim") ?: Colors.Metal.steel
            2 -> stack.getColor("lock") ?: Colors.Metal.gold
            else -> 0
        }
    }
}
