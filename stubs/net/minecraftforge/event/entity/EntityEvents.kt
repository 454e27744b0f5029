// Stand-in for the host loader's entity events: attribute creation and an entity joining a level.
package net.minecraftforge.event.entity

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.level.Level
import net.minecraftforge.eventbus.api.Event

class EntityAttributeCreationEvent : Event() {
    fun put(type: EntityType<out LivingEntity>, supplier: AttributeSupplier) {
        type.attributes = supplier
    }
}

class EntityJoinWorldEvent(val entity: Entity, val world: Level) : Event()
