// Stand-in for the host loader's entity events: attribute creation and modification, and an entity joining a level.
package net.minecraftforge.event.entity

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.level.Level
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.registries.ForgeRegistries

class EntityAttributeCreationEvent : Event() {
    fun put(type: EntityType<out LivingEntity>, supplier: AttributeSupplier) {
        // A second put for a type replaces it here; Forge throws on the duplicate.
        type.attributes = supplier
    }
}

// Fired after creation; every registered type counts, one without attributes of its own having the living defaults
class EntityAttributeModificationEvent : Event() {
    @Suppress("UNCHECKED_CAST")
    val types get() = ForgeRegistries.ENTITIES.values.toList() as List<EntityType<out LivingEntity>>

    private fun EntityType<*>.supplier() = attributes ?: LivingEntity.m_21183_().m_22265_()

    fun has(type: EntityType<out LivingEntity>, attribute: Attribute) = attribute in type.supplier().values

    fun add(type: EntityType<out LivingEntity>, attribute: Attribute, value: Double) {
        type.attributes = AttributeSupplier(type.supplier().values + (attribute to value))
    }
}

class EntityJoinWorldEvent(val entity: Entity, val world: Level) : Event()
