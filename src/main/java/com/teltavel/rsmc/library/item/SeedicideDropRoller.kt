package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.droptable.DropTableContext
import net.minecraft.world.item.ItemStack

// Rolls the handful-of-seeds drop table once for every destroyed item.
val SeedicideDropRoller:(DropTableContext, List<ItemStack>) -> List<ItemStack> = { context, seedStacks ->
    val quantity = seedStacks.sumOf { it.count }
    ItemLibrary.handfulOfSeeds.get().rollDrops(context, quantity)
}
