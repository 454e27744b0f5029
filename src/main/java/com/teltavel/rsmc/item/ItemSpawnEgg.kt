/*
 * Spawns one entity of the supplied type when the item is used, at the +0.5 x and z offset of the
 * position from m_8083_().m_7494_(). The supplier is called on each use, not at construction.
 */
package com.teltavel.rsmc.item

import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.phys.Vec3

// Spawns an entity of the type on the block above the one used on
class ItemSpawnEgg(props: Properties, private val type: () -> EntityType<*>) : Item(props) {
    override fun m_6225_(context: UseOnContext): InteractionResult {
        val level = context.m_43725_()
        // When f_46443_ is set, it returns SUCCESS and creates no entity.
        if (level.f_46443_) return InteractionResult.SUCCESS
        val pos = context.m_8083_().m_7494_()
        val entity = type().create(level).apply { position = Vec3(pos.x + 0.5, pos.y.toDouble(), pos.z + 0.5) }
        // The count of m_43722_() drops by one only when addFreshEntity returns true; a refused
        // entity still returns SUCCESS.
        if (level.addFreshEntity(entity)) context.m_43722_().count--
        return InteractionResult.SUCCESS
    }
}
