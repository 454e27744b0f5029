/*
 * Holds each skill's required level and experience reward, built from a map or through the Builder
 * block. The checks compare an entity's effective level, boosts included, against the required
 * level, and applyAll grants the experience.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.rsmc
import net.minecraft.Util
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * Skill to (required level, experience granted).
 */
class SkillRequirements(val skills: Map<Skill, Pair<Int, Double>>) {
    /**
     * Runs the block on a fresh Builder, so a skill set twice keeps its last entry.
     */
    constructor(block: Builder.() -> Unit) : this(Builder().apply(block).get())

    class Builder : MapBuilder<Skill, Pair<Int, Double>>() {
        // Sets only a level requirement; the experience granted stays 0.0.
        fun set(skill: Skill, level: Int) {
            skill += level to 0.0
        }
    }

    companion object {
        val empty = SkillRequirements(emptyMap())
    }

    private fun missing(entity: LivingEntity) =
        skills.filter { (skill, req) -> entity.rsmc.skills.get(skill).effectiveLevel < req.first }

    fun canAccess(entity: LivingEntity) = missing(entity).isEmpty()

    fun checkAndNotify(player: Player): Boolean {
        val missing = missing(player)
        missing.forEach { (skill, req) ->
            player.m_6352_(TranslatableComponent("info.skill.level_required", skill.displayName, req.first), Util.f_137441_)
        }
        return missing.isEmpty()
    }

    /**
     * Experience is scaled by multiplier, e.g. a reward of 25.0 with multiplier 3 adds 75.0.
     */
    fun applyAll(player: Player, multiplier: Number = 1.0) = skills.forEach { (skill, req) ->
        player.rsmc.skills.get(skill).addExperience(req.second * multiplier.toDouble())
    }
}
