/*
 * Registers the mod's entity types in a deferred register under "rsmc": three demons built as
 * plain Mob, one wight type per barrows name, and three dragons. Each property holds a registry
 * holder, so the types exist only after register(bus) attaches the register and Forge runs
 * registration.
 */
package com.teltavel.rsmc.library.entity

import com.teltavel.rsmc.entity.mob.barrows.EntityWight
import com.teltavel.rsmc.entity.mob.dragon.EntityBabyDragon
import com.teltavel.rsmc.entity.mob.dragon.EntityChromaticDragon
import com.teltavel.rsmc.entity.mob.dragon.EntityMetalDragon
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

object EntityLibrary {
    private val ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "rsmc")

    class EntityEntry<T : Entity>(val entityType: RegistryObject<EntityType<T>>)

    /**
     * Wraps the holder in EntityEntry, so callers reach the type through entityType.
     */
    private fun demon(name: String) = EntityEntry(ENTITIES.register(name) { EntityType(::Mob) })

    // One wight for each barrows brother
    val barrows = listOf("guthan", "karil", "torag", "verac").map {
        // The explicit type argument widens each holder to EntityType<out EntityWight>. The list
        // keeps the order of the names, and ItemLibrary's wight spawn eggs follow that order.
        ENTITIES.register<EntityType<out EntityWight>>("${it}_wight") { EntityType(::EntityWight) }
    }
    val lesserDemon = demon("lesser_demon")
    val greaterDemon = demon("greater_demon")
    val blackDemon = demon("black_demon")
    val babyDragon = ENTITIES.register("baby_dragon") { EntityType(::EntityBabyDragon) }
    val chromaticDragon = ENTITIES.register("chromatic_dragon") { EntityType(::EntityChromaticDragon) }
    val metalDragon = ENTITIES.register("metal_dragon") { EntityType(::EntityMetalDragon) }

    fun register(bus: IEventBus) = ENTITIES.register(bus)
}
