/*
 * Combat spell that lowers one skill of the struck target by a fraction of its effective level.
 * The drop is limited so the effective level does not go below (1 − percentage) of the current
 * level. The hit itself returns 1 from onCombatEntity, and the lowering happens in
 * onCombatEntityPost. When f_46443_ is set, the caster is told the outcome. The provider yields a
 * script only when the skill name resolves and a percentage is given.
 */
package com.teltavel.rsmc.plugins.builtin.spells.standard.scripts

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.Util
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class Curse(private val targetSkill: Skill, private val percentage: Double) : SpellScript {
    override fun onCombatEntity(context: SpellContext, target: LivingEntity): Float {
        return 1f
    }

    override fun onCombatEntityPost(context: SpellContext, target: LivingEntity, amount: Float) {
        val targetData = target.rsmc
        val skill = targetData.skills.get(targetSkill)
        val effectiveLevel = skill.effectiveLevel
        val levelsToLower = ceil(
            effectiveLevel * percentage
        )

        val minimum = floor(skill.currentLevel * (1 - percentage))
        // E.g. effective 60, current 60, percentage 0.1: levelsToLower is ceil(6)=6, minimum is
        // floor(54)=54, so the result is min(6, 6)=6. If the effective level is already 50, the
        // result is min(−4, 5)=−4 and nothing is lowered.
        val result = min(effectiveLevel - minimum, levelsToLower).toInt()

        val (caster, world) = context

        if (result <= 0) {
            if (world.f_46443_) {
                caster.m_6352_(TranslatableComponent("The target's %s can't be lowered any further with this spell!", targetSkill.displayName), Util.f_137441_)
            }
            return
        }

        // A negative boost lowers the effective level by result.
        skill.boostLevel(-result, target)

        if (world.f_46443_) {
            caster.m_6352_(TranslatableComponent("You lowered the target's %s to %s", targetSkill.displayName, skill.effectiveLevel), Util.f_137441_)
        }
    }

    override fun getProperties(): Map<String, Any> {
        return propMap(::targetSkill, ::percentage)
    }

    class Provider(val targetSkill: String?, val percentage: Double?) : BuiltinProvider<Curse> {
        override fun getScript(manager: PluginManager): Curse? {
            return Curse(
                Skills.get(targetSkill ?: return null) ?: return null,
                percentage ?: return null
            )
        }
    }
}
