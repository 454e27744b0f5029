/*
 * Returns the stack list unchanged; the drop table context is never read.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.droptable.DropTableContext

import net.minecraft.world.item.ItemStack

val BonecrusherDropFilter: (DropTableContext, List<ItemStack>) -> List<ItemStack> = { _, stacks -> stacks }
