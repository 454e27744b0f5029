package com.teltavel.rsmc.skill.prayer.standard.scripts

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.prayer.PrayerScript
import net.minecraft.world.entity.LivingEntity

private fun LivingEntity.every(ticks: Long) = f_19853_.m_46467_() % ticks == 0L

/**
 * Boosts never wear off on their own here, so this only marks the prayer that keeps them.
 */
class Preserve : PrayerScript

/**
 * Blocks hits of the given combat type on the praying entity.
 */
class Protect(combatType: CombatType) : PrayerScript

/**
 * Doubles health regeneration.
 */
class RapidHeal : PrayerScript

/**
 * Restores one level of every drained skill each 30 seconds.
 */
class RapidRestore : PrayerScript {
    override fun tick(entity: LivingEntity, data: RSMCData) {
        // 600 ticks is 30 seconds. Each pass lifts every drained skill one level toward zero,
        // never above it.
        if (entity.every(600)) data.skills.all.filter { it.boost < 0 }.forEach { it.boost++ }
    }
}

/**
 * Below threshold of max health, heals healFraction of the prayer level and uses up all prayer points.
 */
class Redemption(val threshold: Double, val healFraction: Double) : PrayerScript {
    override fun tick(entity: LivingEntity, data: RSMCData) {
        if (entity.m_21223_() >= entity.m_21233_() * threshold) return
        // For example, prayer level 60 with healFraction 0.25 heals 15.
        entity.m_21153_(entity.m_21223_() + (data.skills.get(Skills.PRAYER).currentLevel * healFraction).toFloat())
        // With points at zero, PrayerData switches every prayer off on its next tick.
        data.prayer.points = 0.0
    }
}

/**
 * On death, hits everything within radius for damageFraction of the prayer level.
 */
class Retribution(radius: Double, damageFraction: Double) : PrayerScript

/**
 * Hits drain a quarter of the damage from the target's prayer points.
 */
class Smite : PrayerScript
