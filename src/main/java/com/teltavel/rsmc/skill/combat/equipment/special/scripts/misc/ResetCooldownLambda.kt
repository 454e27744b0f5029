/*
 * When invoked with any raw attack, sets f_19802_ to zero on the captured OnAttack event's other
 * entity, and zeroes the attacker's "lastAttack" cooldown.
 */
package com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc

import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.combat.AttackEvent

internal class ResetCooldownLambda(private val event: AttackEvent.OnAttack) : (AttackEvent.Raw) -> Unit {
    override fun invoke(attack: AttackEvent.Raw) {
        event.other.f_19802_ = 0
        setCooldown(event.entity, "lastAttack", 0)
    }
}
