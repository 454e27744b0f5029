/*
 * Pairs skill requirements with their experience rewards as actions, stored in the SkillActions
 * manager under keys built from a type and an item or block. Callers look an action up by key,
 * then call checkAndNotify before the action and onComplete after it. onComplete multiplies the
 * experience by the amount done.
 */
package com.teltavel.rsmc.skill.action

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * A requirement check plus the experience granted on completion. category names its guide page.
 */
class SkillAction(val requirements: SkillRequirements, category: String? = null) : PluginObject {
    companion object {
        val empty = SkillAction(SkillRequirements.empty)
    }

    fun checkAndNotify(player: Player) = requirements.checkAndNotify(player)

    fun onComplete(player: Player, amount: Int = 1) = requirements.applyAll(player, amount)

    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<SkillAction>
}

object SkillActions : DataManager<SkillAction>(SkillAction.Def::class) {
    /**
     * Keys take the form type, a colon, then the registry name, e.g. key("craft", item) gives
     * "craft:" followed by the item's id.
     */
    fun key(type: String, item: Item) = "$type:${item.registryName}"

    fun from(type: String, item: Item) = this[key(type, item)]

    fun breakBlock(block: Block, category: String, requirements: SkillRequirements.Builder.() -> Unit) {
        // Uses the same type-colon-name form as key, with type break and the block's registry
        // name.
        this["break:${block.registryName}"] = SkillAction(SkillRequirements(requirements), category)
    }

    class Builder(key: String) {
        /**
         * Stays empty, needing nothing and granting no experience, unless requirements is called.
         */
        private var requirements = SkillRequirements.empty

        fun requirements(block: SkillRequirements.Builder.() -> Unit) {
            requirements = SkillRequirements(block)
        }

        val action: SkillAction
            get() = SkillAction(requirements)
    }
}
