package com.teltavel.rsmc.item

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.skill.action.SkillAction
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Carried, it destroys the stacks that remainsFilter accepts: dropFilter turns them into what they give, and each
 * of those is sacrificed through sacrificeAction, its experience weighted by weightFunction of its count.
 */
class ItemDestroyer(
    props: Properties,
    private val weightFunction: (Double) -> Double,
    private val remainsFilter: (ItemStack) -> Boolean,
    private val sacrificeAction: (ItemStack) -> SkillAction?,
    private val dropFilter: (DropTableContext, List<ItemStack>) -> List<ItemStack>,
) : Item(props) {
    // Returns the stacks that were not destroyed
    fun destroy(player: Player, stacks: List<ItemStack>): List<ItemStack> {
        // partition keeps the order; stacks that remainsFilter accepts are the destroyed ones.
        val (destroyed, kept) = stacks.partition(remainsFilter)
        // dropFilter gets the player as both entity and killer, with the player's own random and
        // no tail chance.
        if (destroyed.isNotEmpty()) dropFilter(DropTableContext.create(player), destroyed).forEach {
            // A stack with no action, or an action without requirements, gives nothing; the count
            // goes in as a double, e.g. 4.0 for four.
            sacrificeAction(it)?.requirements?.applyAll(player, weightFunction(it.count.toDouble()))
        }
        return kept
    }

    companion object {
        // Before the pickup reaches the inventory, every carried destroyer gets its chance at the stack
        @SubscribeEvent(priority = EventPriority.HIGH)
        fun onPickup(event: EntityItemPickupEvent) {
            val inventory = event.player.m_150109_()
            val stack = event.item.m_32055_()
            // A destroyer item held in several slots is listed once per slot.
            val destroyers = (0 until inventory.m_6643_()).mapNotNull { inventory.m_8020_(it).item as? ItemDestroyer }
            // any stops at the first destroyer that takes the stack, so the stack is sacrificed
            // only once.
            if (destroyers.any { it.destroy(event.player, listOf(stack)).isEmpty() }) {
                // Count 0 empties the item entity's stack, and cancelling stops the pickup.
                stack.count = 0
                event.isCanceled = true
            }
        }
    }
}
