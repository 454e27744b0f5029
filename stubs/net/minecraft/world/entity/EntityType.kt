// Stand-in for the host game's EntityType: makes entities of one kind; the vanilla types register themselves.
package net.minecraft.world.entity

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.level.Level
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.ForgeRegistryEntry

class EntityType<T : Entity>(private val factory: (EntityType<T>, Level) -> T) : ForgeRegistryEntry<EntityType<*>>() {
    // Set when the attributes for this type are created; living entities of this type start from them.
    var attributes: AttributeSupplier? = null

    fun create(level: Level): T = factory(this, level)

    fun m_20676_(): Component = TranslatableComponent("entity." + registryName.toString().replace(':', '.'))

    companion object {
        private fun <T : Entity> of(name: String, factory: (EntityType<T>, Level) -> T) =
            EntityType(factory).also { ForgeRegistries.ENTITIES.register(ResourceLocation("minecraft", name), it) }

        // Apart from blaze, each type is registered under its field name rather than the game's
        // entity id, so ids and descriptions differ.
        val BLAZE: EntityType<Mob> = of("blaze", ::Mob)
        val f_20531_: EntityType<Mob> = of("f_20531_", ::Mob)
        val f_20501_: EntityType<Mob> = of("f_20501_", ::Mob)
        val f_20562_: EntityType<Mob> = of("f_20562_", ::Mob)
        val f_20458_: EntityType<Mob> = of("f_20458_", ::Mob)
        val f_20530_: EntityType<Mob> = of("f_20530_", ::Mob)
        val f_20502_: EntityType<Mob> = of("f_20502_", ::Mob)
        val f_20500_: EntityType<Mob> = of("f_20500_", ::Mob)
        val f_20518_: EntityType<Mob> = of("f_20518_", ::Mob)
        val f_20491_: EntityType<Mob> = of("f_20491_", ::Mob)
        val f_20492_: EntityType<Villager> = of("f_20492_", ::Villager)
    }
}
