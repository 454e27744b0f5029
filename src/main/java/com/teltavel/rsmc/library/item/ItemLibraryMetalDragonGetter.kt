/*
 * Wraps a deferred registry handle as a no-argument function that looks up the metal dragon entity
 * type on every call rather than at construction.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.entity.mob.dragon.EntityMetalDragon
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.RegistryObject

/**
 * Resolves the registered metal dragon entity type on demand.
 */
internal class ItemLibraryMetalDragonGetter(
    private val entityType: RegistryObject<EntityType<EntityMetalDragon>>
) : () -> EntityType<EntityMetalDragon> {
    override fun invoke(): EntityType<EntityMetalDragon> = entityType.get()
}
