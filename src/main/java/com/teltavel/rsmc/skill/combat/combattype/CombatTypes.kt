/*
 * Shared constants for the three combat types: melee, ranged and magic.
 */
package com.teltavel.rsmc.skill.combat.combattype

class CombatType(name: String)

object CombatTypes {
    val melee = CombatType("melee")
    val ranged = CombatType("ranged")
    val magic = CombatType("magic")
}
