package com.teltavel.rsmc.skill.combat.equipment.passive

import com.teltavel.rsmc.event.combat.CombatEvent

/**
 * A combat observer carried by equipment; it sees every combat event of its wearer.
 */
interface PassiveEffect {
    /**
     * Does nothing by default, so an effect overrides only what it handles.
     */
    fun onEvent(event: CombatEvent) {}
}
