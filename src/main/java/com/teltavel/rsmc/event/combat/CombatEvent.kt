package com.teltavel.rsmc.event.combat

import net.minecraftforge.eventbus.api.Event

open class CombatEvent(val details: CombatEventDetails) : Event() {
    val entity get() = details.entity
    val other get() = details.other
}

open class AttackEvent(details: CombatEventDetails) : CombatEvent(details) {
    /**
     * Raised when an attack is made; the raw handlers run on the damage roll that follows.
     */
    class OnAttack(details: CombatEventDetails) : AttackEvent(details) {
        /**
         * Handlers added here are kept for the Raw event of this same attack.
         */
        val rawHandlers = mutableListOf<(Raw) -> Unit>()
    }

    /**
     * damage is mutable, so raw handlers can change it.
     */
    class Raw(details: CombatEventDetails, var damage: Float) : AttackEvent(details)
}

/**
 * A fractional change, e.g. 0.03 for +3%.
 */
class Modifier(fraction: Double)
