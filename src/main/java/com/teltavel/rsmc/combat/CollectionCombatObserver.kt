package com.teltavel.rsmc.combat

import com.teltavel.rsmc.event.combat.CombatEvent
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect

/**
 * Supplies the observers the combat pipeline notifies for an event.
 */
interface CollectionCombatObserver {
    /**
     * Asked for each event, so the observers can depend on which event it is.
     */
    fun getObservers(event: CombatEvent): List<PassiveEffect>
}
