/*
 * A colour for one layer of a stack; it is a fun interface, so a lambda can serve, as in Tint.
 */
package com.teltavel.rsmc.library.item.colors.delegated

import net.minecraft.world.item.ItemStack

fun interface ItemColorDelegate {
    fun getColor(stack: ItemStack, layer: Int): Int
}
