// Stand-in for the host game's LivingEntity: health, hands and armour slots, attributes, randomness and death.
package net.minecraft.world.entity

import java.util.Random
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.ai.attributes.AttributeMap
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingDropsEvent

enum class EquipmentSlot { HEAD, CHEST, LEGS, FEET }

open class LivingEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var maxHealth = 20f
    var health = maxHealth
    private val slots = HashMap<Any, ItemStack>()
    private val random = Random()
    private val attributes by lazy { AttributeMap(m_6095_().attributes ?: m_21183_().m_22265_()) }

    open fun getItemBySlot(slot: EquipmentSlot) = slots[slot] ?: ItemStack.f_41583_
    open fun setItemSlot(slot: EquipmentSlot, stack: ItemStack) {
        slots[slot] = stack
    }

    open fun getItemInHand(hand: InteractionHand) = slots[hand] ?: ItemStack.f_41583_
    open fun setItemInHand(hand: InteractionHand, stack: ItemStack) {
        slots[hand] = stack
    }

    val mainHandItem get() = getItemInHand(InteractionHand.MAIN_HAND)
    val offhandItem get() = getItemInHand(InteractionHand.OFF_HAND)
    fun m_21120_(hand: InteractionHand) = getItemInHand(hand)
    fun m_21206_() = getItemInHand(InteractionHand.OFF_HAND)

    // The break effect is only drawn
    open fun broadcastBreakEvent(slot: EquipmentSlot) {}
    open fun broadcastBreakEvent(hand: InteractionHand) {}

    fun m_21187_() = random
    fun m_21223_() = health
    fun m_21233_() = maxHealth
    fun m_21153_(v: Float) {
        health = v.coerceIn(0f, maxHealth)
    }

    fun m_21204_() = attributes

    /**
     * Drops start empty, and recently-hit is true only when the source's entity is a player; the
     * game fills drops from loot and uses any player hit within a recent window.
     */
    open fun die(source: DamageSource) {
        val event = LivingDropsEvent(this, source, ArrayList<ItemEntity>(), source.m_7639_() is Player)
        if (!MinecraftForge.EVENT_BUS.post(event)) event.drops.forEach { f_19853_.addFreshEntity(it) }
    }

    companion object {
        fun m_21183_() = AttributeSupplier.Builder()
    }
}
