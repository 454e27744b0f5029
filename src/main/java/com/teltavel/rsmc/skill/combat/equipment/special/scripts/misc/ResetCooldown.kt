/*
 * On every OnAttack event it sees, adds a ResetCooldownLambda built from that event to the event's
 * raw handlers.
 */
package com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc

import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.CombatEvent
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect

class ResetCooldown : PassiveEffect {
    override fun onEvent(event: CombatEvent) {
        if (event is AttackEvent.OnAttack) event.rawHandlers += ResetCooldownLambda(event)
    }
}
