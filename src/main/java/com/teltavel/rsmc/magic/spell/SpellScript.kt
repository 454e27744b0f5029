package com.teltavel.rsmc.magic.spell

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * player is null whenever the caster is not a player.
 */
data class SpellContext(val caster: LivingEntity, val world: Level) {
    val player: Player?
        get() = caster as? Player
}

interface SpellScript {
    /**
     * Returns whether the cast went ahead.
     */
    fun onSpellCast(context: SpellContext) = true

    /**
     * The multiplier for the spell's damage on target.
     */
    fun onCombatEntity(context: SpellContext, target: LivingEntity) = 1f

    /**
     * Called with the damage amount after the hit; does nothing unless overridden.
     */
    fun onCombatEntityPost(context: SpellContext, target: LivingEntity, amount: Float) {}

    /**
     * The only member with no default, so every script must supply its properties.
     */
    fun getProperties(): Map<String, Any>
}
