/*
 * Holds the item whose companion applies compost to a farming block.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.block.tileentity.BlockEntityFarming
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemCompostBucket(props: Properties) : Item(props) {
    companion object {
        // Composts the plant at pos once, using up one bucket
        fun applyCompost(stack: ItemStack, inv: PlayerInventoryManager, world: Level, pos: BlockPos) {
            // Anything other than a BlockEntityFarming at pos leaves both the block and the stack
            // untouched.
            val farming = world.m_7702_(pos) as? BlockEntityFarming ?: return
            // An already composted plant is a no-op, so no bucket is spent on it twice.
            if (farming.composted) return
            farming.composted = true
            // One item is taken from the stack only after the flag is set.
            inv.consumeItem(stack, 1)
        }
    }
}
