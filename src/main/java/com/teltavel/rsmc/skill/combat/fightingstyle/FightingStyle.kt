package com.teltavel.rsmc.skill.combat.fightingstyle

enum class FightingStyle {
    /**
     * Declaration order sets the cycle: CONTROLLED plus 1 gives ACCURATE, and ACCURATE minus 1
     * gives CONTROLLED.
     */
    ACCURATE, AGGRESSIVE, DEFENSIVE, CONTROLLED;

    /**
     * Steps through the styles in order, wrapping at either end.
     */
    fun cycle(direction: Int) = values()[(ordinal + direction).mod(values().size)]
}
