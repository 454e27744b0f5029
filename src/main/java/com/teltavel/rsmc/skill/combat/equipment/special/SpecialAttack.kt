package com.teltavel.rsmc.skill.combat.equipment.special

/**
 * A weapon's special attack and the energy it costs.
 */
open class SpecialAttack(cost: Int = 0)
