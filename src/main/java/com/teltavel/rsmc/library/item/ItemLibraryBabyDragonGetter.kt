/*
 * Wraps a deferred registry handle as a no-argument function that looks up the baby dragon entity
 * type on every call rather than at construction.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.entity.mob.dragon.EntityBabyDragon
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.RegistryObject

/**
 * Resolves the registered baby dragon entity type on demand.
 */
internal class ItemLibraryBabyDragonGetter(
    private val entityType: RegistryObject<EntityType<EntityBabyDragon>>
) : () -> EntityType<EntityBabyDragon> {
    override fun invoke(): EntityType<EntityBabyDragon> = entityType.get()
}
