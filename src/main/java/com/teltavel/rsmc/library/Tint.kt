package com.teltavel.rsmc.library

import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.Item

// The colour of each item's layers, for the client's item colour handler
val itemColors = HashMap<Item, ItemColorDelegate>()

/**
 * Returns the item, so the call can be chained in a registration. A later tint on the same item
 * replaces the earlier one.
 */
infix fun <T : Item> T.tint(delegate: ItemColorDelegate): T = also { itemColors[it] = delegate }

// One colour per layer, in layer order; layers past the last are left white
fun <T : Item> T.tint(colors: IntArray): T = tint(ItemColorDelegate { _, layer -> colors.getOrElse(layer) { 0xFFFFFF } })

/**
 * For example, tint(0xFF0000, 0x00FF00) colours layer 0 with the first value, layer 1 with the
 * second, and later layers white.
 */
fun <T : Item> T.tint(first: Int, vararg rest: Int): T = tint(intArrayOf(first, *rest))
