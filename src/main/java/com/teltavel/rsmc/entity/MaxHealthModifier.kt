package com.teltavel.rsmc.entity

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.entity.LivingEntity

object MaxHealthModifier {
    /**
     * Max health is one point per constitution level; entities without the skill keep theirs.
     */
    fun updateMaxHealth(entity: LivingEntity) {
        val level = entity.rsmc.skills.getOrNull(Skills.CONSTITUTION)?.currentLevel ?: return
        // Constitution level 30 gives a max health of 30.
        entity.maxHealth = level.toFloat()
    }
}
