// Stand-in for the host game's ItemEntity: a stack lying in a level.
package net.minecraft.world.entity.item

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class ItemEntity(level: Level, x: Double, y: Double, z: Double, private val stack: ItemStack) : Entity(TYPE, level) {
    init {
        position = Vec3(x, y, z)
    }

    fun m_32055_() = stack

    companion object {
        private val TYPE = EntityType<ItemEntity> { _, level -> ItemEntity(level, 0.0, 0.0, 0.0, ItemStack.f_41583_) }
    }
}
