// Stand-in for the host game's Player and its inventory; the main hand is the selected inventory slot.
package net.minecraft.world.entity.player

import net.minecraft.world.InteractionHand
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.food.FoodData
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

// 36 main slots and the off hand
class Inventory : SimpleContainer(37) {
    var selected = 0
    val offhandSlot = 36
}

open class Player(level: Level) : LivingEntity(TYPE, level) {
    var foodData = FoodData()
    var f_36096_: AbstractContainerMenu? = null
    /**
     * Armour is not in this inventory, unlike the game's, which holds armour slots too.
     */
    private val inventory = Inventory()

    fun m_150109_() = inventory
    /**
     * Always false here; the game reads the player's state.
     */
    open fun m_7500_() = false
    open fun m_6047_() = false

    // Drops the stack at the player's feet
    fun m_36176_(stack: ItemStack, traceItem: Boolean): ItemEntity? {
        if (stack.isEmpty) return null
        val pos = m_20182_()
        return ItemEntity(f_19853_, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack).takeIf { f_19853_.addFreshEntity(it) }
    }

    private fun slotOf(hand: InteractionHand) = if (hand == InteractionHand.MAIN_HAND) inventory.selected else inventory.offhandSlot

    override fun getItemInHand(hand: InteractionHand) = inventory.m_8020_(slotOf(hand))

    override fun setItemInHand(hand: InteractionHand, stack: ItemStack) = inventory.m_6836_(slotOf(hand), stack)

    companion object {
        private val TYPE = EntityType<Player> { _, level -> Player(level) }
    }
}
