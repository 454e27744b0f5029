package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * COMBINE recipes call getResult with exactly two stacks and gridSize 2; other types pass every
 * non-empty stack.
 */
interface RecipeScript : BaseScript {
    /** The result of crafting from these stacks (the grid's slots, in order), or null if they don't fit. */
    fun getResult(player: Player, items: List<ItemStack>, gridSize: Int): RecipeResult?

    /** The guide page; null for scripts that have none. */
    fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide? = null
}
