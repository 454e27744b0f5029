package com.teltavel.rsmc.skill.combat.equipment.passive.scripts.barrows

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.CombatEvent
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import kotlin.math.min

/**
 * Torag: each hit lowers the target's defence by percent of its level.
 */
class Corruption(val percent: Double) : PassiveEffect {
    override fun onEvent(event: CombatEvent) {
        // Misses and zero-damage hits drain nothing.
        if (event !is AttackEvent.Raw || event.damage <= 0) return
        val defence = event.other.rsmc.skills.get(Skills.DEFENCE)
        // Based on the base level, not the boosted one. For example, 10 percent of defence 45
        // lowers it by 4, and always by at least 1.
        defence.boostLevel(-(defence.currentLevel * percent / 100).toInt().coerceAtLeast(1), event.other)
    }
}

/**
 * Verac: hits pierce defence, so every hit deals at least 1.
 */
class Defiler : PassiveEffect {
    override fun onEvent(event: CombatEvent) {
        // Raises zero and fractional hits to 1.
        if (event is AttackEvent.Raw && event.damage < 1f) event.damage = 1f
    }
}

/**
 * Guthan: the wearer heals by the damage dealt, up to its max health.
 */
class Infestation : PassiveEffect {
    override fun onEvent(event: CombatEvent) {
        if (event !is AttackEvent.Raw) return
        event.entity.run { m_21153_(min(m_21223_() + event.damage, m_21233_())) }
    }
}
