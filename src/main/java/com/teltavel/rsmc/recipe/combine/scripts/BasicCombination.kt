package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class BasicCombination(
    private val ingredients: CombinationIngredients,
    private val output: List<ItemStack>,
    private val craftCount: Int,
    private val progress: Int,
    private val successRate: Double
) : RecipeScript {
    override fun getResult(player: Player, items: List<ItemStack>, gridSize: Int) =
        processCombination(ingredients, items, craftCount, progress, successRate) { output.map { it.copy() } }

    fun mapItemValues() = ItemValues.doRecipeMappingWithIngredients(listOf(ingredients.active, ingredients.passive), output)

    override fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String) = RecipeGuide(
        ingredients.items,
        Size(2, 1),
        listOf(TranslatableComponent("guide.recipe.combine.description")),
        TitledIcon(output.first()),
        requirements,
        category = category
    )
}
