/*
 * Registers sacrifice actions for bones, dragon bones and ashes: each builds a key from
 * "sacrifice" and the item, fills a SkillActions.Builder's requirements with a PRAYER pair, and
 * stores its action under that key.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.action.SkillActions

internal class ItemLibrarySacrificeActions : (SkillActions, Map<String, Any>) -> Unit {
    override fun invoke(builtin: SkillActions, options: Map<String, Any>) {
        val bonesKey = builtin.key("sacrifice", ItemLibrary.bones.get())
        builtin
            .set(bonesKey, SkillActions.Builder(bonesKey).apply {
                requirements { Skills.PRAYER += 0 to 0.1 }
            }.action)

        val dragonBonesKey = builtin.key("sacrifice", ItemLibrary.dragonBones.get())
        builtin
            .set(dragonBonesKey, SkillActions.Builder(dragonBonesKey).apply {
                requirements { Skills.PRAYER += 0 to 36.0 }
            }.action)

        val ashesKey = builtin.key("sacrifice", ItemLibrary.ashes.get())
        builtin
            .set(ashesKey, SkillActions.Builder(ashesKey).apply {
                // Ashes get the same pair as bones, (0, 0.1).
                requirements { Skills.PRAYER += 0 to 0.1 }
            }.action)
    }
}
