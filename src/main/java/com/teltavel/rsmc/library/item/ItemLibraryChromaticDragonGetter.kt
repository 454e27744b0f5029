/*
 * Wraps a deferred registry handle as a no-argument function, so the chromatic dragon entity type
 * is looked up on every call, not at construction.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.entity.mob.dragon.EntityChromaticDragon
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.RegistryObject

/**
 * Resolves the registered chromatic dragon entity type on demand.
 */
internal class ItemLibraryChromaticDragonGetter(
    private val entityType: RegistryObject<EntityType<EntityChromaticDragon>>
) : () -> EntityType<EntityChromaticDragon> {
    override fun invoke(): EntityType<EntityChromaticDragon> = entityType.get()
}
