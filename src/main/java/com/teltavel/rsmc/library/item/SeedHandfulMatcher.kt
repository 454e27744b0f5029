/*
 * Matches a stack by its item alone, comparing against handfulOfSeeds at call time; count is
 * ignored.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.world.item.ItemStack

val SeedHandfulMatcher: (ItemStack) -> Boolean = { it.item == ItemLibrary.handfulOfSeeds.get() }
