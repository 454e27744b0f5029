/*
 * Builds an Item by calling pile with the magic item group each time it is invoked.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.pile
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import net.minecraft.world.item.Item

val ResourceSpiritSupplier: () -> Item = { pile(ItemGroups.magic) }
