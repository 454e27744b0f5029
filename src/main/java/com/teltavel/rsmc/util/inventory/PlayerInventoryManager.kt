package com.teltavel.rsmc.util.inventory

import com.teltavel.rsmc.item.data.stackcount.MaxStackCounts
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/** Same item and same tag, whatever the counts. */
fun sameItemAndTag(a: ItemStack, b: ItemStack) = a.item == b.item && a.tag == b.tag

/**
 * Adds, counts and removes items across every slot of the player's inventory.
 */
class PlayerInventoryManager(private val player: Player) {
    private val inventory = player.m_150109_()

    val stacks: List<ItemStack>
        get() = (0 until inventory.m_6643_()).map { inventory.m_8020_(it) }

    /**
     * Moves the stack into the inventory, topping up matching stacks before empty slots, each up to the
     * item's stack size or its plugin-set maximum; what does
     * not fit is dropped at the player. The given stack ends up empty.
     */
    fun addItem(stack: ItemStack, animate: Boolean = true) {
        // The first pass tops up matching non-empty slots and the second fills empty ones. Partial
        // stacks are therefore filled before any new slot is used.
        for (intoEmpty in listOf(false, true)) {
            for (i in 0 until inventory.m_6643_()) {
                if (stack.isEmpty) return
                val slot = inventory.m_8020_(i)
                // In the first pass, empty and non-matching slots are skipped. In the second,
                // every non-empty slot is skipped.
                if (slot.isEmpty != intoEmpty || !intoEmpty && !sameItemAndTag(slot, stack)) continue
                // The plugin maximum wins over the item's own. Example: max 64, slot 60, stack 10
                // moves 4. An empty slot counts as 0.
                val moved = min(stack.count, (MaxStackCounts.getMaxStackSize(stack.item) ?: stack.m_41741_()) - slot.count)
                // This is zero or less when the slot is already at or above the limit.
                if (moved <= 0) continue
                // An empty slot gets a copy, so the caller's stack object is never placed in the
                // inventory.
                if (intoEmpty) inventory.m_6836_(i, stack.copy().also { it.count = moved }) else slot.count += moved
                stack.count -= moved
                // Pop time drives the pickup animation of the slot.
                if (animate) inventory.m_8020_(i).m_41754_(5)
            }
        }
        if (!stack.isEmpty) {
            // A copy is dropped and the caller's stack is zeroed, so it ends empty either way.
            player.m_36176_(stack.copy(), false)
            stack.count = 0
        }
    }

    fun getCount(stack: ItemStack) = getCount { sameItemAndTag(it, stack) }

    /**
     * Empty stacks are filtered out first, so the predicate never sees them.
     */
    fun getCount(predicate: (ItemStack) -> Boolean) = stacks.filter { !it.isEmpty && predicate(it) }.sumOf { it.count }

    fun consumeItem(stack: ItemStack, count: Int = stack.count) {
        // Read before consuming: the stack itself may be in the inventory and shrink to empty.
        val item = stack.item
        val tag = stack.tag
        consume(count) { it.item == item && it.tag == tag }
    }

    fun consumeItem(item: Item, count: Int = 1) = consume(count) { it.item == item }

    private fun consume(count: Int, match: (ItemStack) -> Boolean) {
        var left = count
        for (stack in stacks) {
            // The loop stops once enough is taken. With fewer matching items, all of them are
            // removed and no error is raised.
            if (left <= 0) return
            if (stack.isEmpty || !match(stack)) continue
            val taken = min(left, stack.count)
            stack.count -= taken
            left -= taken
        }
    }
}
