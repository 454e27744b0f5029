/*
 * Ticks an entity's status effects through its capability; entities without one are skipped.
 */
package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.capability.Capabilities
import net.minecraft.world.entity.LivingEntity

object StatusEffects {
    fun tick(entity: LivingEntity) {
        Capabilities.statusEffects.getFor(entity)?.tick()
    }
}
