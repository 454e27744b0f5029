/*
 * Carries both sides of one hit with its combat type, optional special attack and damage source;
 * forOther swaps the two entities and drops the special attack.
 */
package com.teltavel.rsmc.event.combat

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity

data class CombatEventDetails(
    val entity: LivingEntity,
    val other: LivingEntity,
    val type: CombatType,
    val specialAttack: SpecialAttack?,
    val damageSource: DamageSource
) {

    fun forOther() : CombatEventDetails = copy(
        entity = other,
        other = entity,
        specialAttack = null
    )

}
