/*
 * Defines a recipe: its skill requirements, where it is made, its guide category, whether it
 * repeats, and the script that turns stacks into a result. getResult feeds the player's non-empty
 * stacks to the script. Recipe.Def builds a Recipe from plugin JSON, filling gaps from a parent,
 * and stores it in Recipes; toDef turns a Recipe back into a Def.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.recipe.grid.Recipes
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.player.Player

class Recipe(
    val skillRequirement: SkillRequirements,
    val recipeType: RecipeType,
    val guideCategory: String?,
    val repeatable: Boolean,
    val script: RecipeScript
) : PluginObject {
    val requirements get() = skillRequirement

    /** The wrapped player is for script conditions; the builtin scripts have none. */
    fun canAccess(player: Player, wrapped: Any?) = skillRequirement.canAccess(player)

    /**
     * Combinations are tried on every ordered pair of the player's stacks (active, passive); other
     * recipe types get the whole inventory as their grid.
     */
    fun getResult(player: Player, inv: PlayerInventoryManager): RecipeResult? {
        // Empty slots are dropped first, so combination pairs and the grid size count only real
        // stacks.
        val stacks = inv.stacks.filter { !it.isEmpty }
        if (recipeType != RecipeType.COMBINE) return script.getResult(player, stacks, stacks.size)
        // Tries every ordered pair, so stacks A, B, C give (A,B), (A,C), (B,A) and so on, and
        // returns the first non-null result. The identity check stops a stack pairing with itself,
        // but equal stacks in different slots still pair.
        for (active in stacks) for (passive in stacks) {
            if (active !== passive) script.getResult(player, listOf(active, passive), 2)?.let { return it }
        }
        return null
    }

    /**
     * Each skill becomes its name mapped to a MapSkillDef built from the requirement's level and
     * experience pair.
     */
    override fun toDef() = Def(
        skillRequirement.skills.entries.associate { (skill, req) -> skill.name to MapSkillDef(req.first, req.second) },
        recipeType,
        guideCategory,
        repeatable,
        script.toDef()
    )

    /** A plugin recipe; fields it leaves out come from its parent. */
    class Def(
        val requirements: Map<String, MapSkillDef>?,
        val recipeType: RecipeType?,
        val guideCategory: String?,
        val repeatable: Boolean?,
        val script: ScriptDef?
    ) : PluginDef<Recipe> {
        // Each field falls back to the parent's value and then to a default: no requirements,
        // COMBINE, or not repeatable. When neither this def nor the parent has a script, the
        // return skips registration and Recipes is left unchanged.
        override fun process(name: String, parent: Recipe?, manager: PluginManager) {
            Recipes[name] = Recipe(
                requirements?.resolve() ?: parent?.requirements ?: SkillRequirements.empty,
                recipeType ?: parent?.recipeType ?: RecipeType.COMBINE,
                guideCategory ?: parent?.guideCategory,
                repeatable ?: parent?.repeatable ?: false,
                script?.let { manager.resolve(listOf(it), RecipeScript::class).firstOrNull() } ?: parent?.script ?: return
            )
        }
    }
}
