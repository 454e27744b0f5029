/*
 * Keeps five equipment stacks in a fixed array, indexed by slot ordinal and reachable through
 * named getters. The write and read extensions save each non-empty slot under its index and
 * restore all five slots from a tag.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

/**
 * The custom equipment slots; slot i holds RSMCEquipmentSlot.values()[i].
 */
class InventoryEquipment(parent: RSMCData) {
    private val items = Array(5) { ItemStack.f_41583_ }

    val cape get() = items[RSMCEquipmentSlot.CAPE.ordinal]
    val gloves get() = items[RSMCEquipmentSlot.GLOVES.ordinal]
    val neck get() = items[RSMCEquipmentSlot.NECK.ordinal]
    val hand get() = items[RSMCEquipmentSlot.HAND.ordinal]
    val ammo get() = items[RSMCEquipmentSlot.AMMO.ordinal]

    fun getItem(index: Int) = items[index]

    fun m_6643_() = items.size

    fun m_8020_(index: Int) = items[index]

    fun m_6836_(index: Int, stack: ItemStack) {
        items[index] = stack
    }
}

fun InventoryEquipment.write(tag: CompoundTag) = repeat(m_6643_()) {
    val stack = getItem(it)
    // Empty slots are skipped, so their index key is absent from the tag.
    if (!stack.isEmpty) tag.put(it.toString(), stack.save(CompoundTag()))
}

fun InventoryEquipment.read(tag: CompoundTag) = repeat(m_6643_()) {
    val key = it.toString()
    // Every slot is overwritten, so a missing key resets that slot to ItemStack.f_41583_. For
    // example, a tag holding only "2" fills NECK and resets the other four slots.
    m_6836_(it, if (tag.contains(key)) ItemStack.of(tag.getCompound(key)) else ItemStack.f_41583_)
}
