/*
 * Wraps a deferred registry handle as a no-argument function returning the wight entity type, or a
 * subtype of it, looked up on each call.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.entity.mob.barrows.EntityWight
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.RegistryObject

/**
 * Resolves the registered wight entity type on demand.
 */
internal class ItemLibraryWightGetter(
    private val entityType: RegistryObject<EntityType<out EntityWight>>
) : () -> EntityType<out EntityWight> {
    override fun invoke(): EntityType<out EntityWight> = entityType.get()
}
