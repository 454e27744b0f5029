/*
 * A combination recipe script with fixed ingredients and outputs. getResult defers to
 * processCombination with fresh output copies, and mapItemValues passes the ingredients and
 * outputs to ItemValues.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.recipe.RecipeScript
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class BasicCombination(
    private val ingredients: CombinationIngredients,
    private val output: List<ItemStack>,
    private val craftCount: Int,
    private val progress: Int,
    private val successRate: Double
) : RecipeScript {
    /**
     * The copies are needed because processCombination multiplies the counts of the stacks it is
     * given.
     */
    override fun getResult(player: Player, items: List<ItemStack>, gridSize: Int) =
        processCombination(ingredients, items, craftCount, progress, successRate) { output.map { it.copy() } }

    fun mapItemValues() = ItemValues.doRecipeMappingWithIngredients(listOf(ingredients.active, ingredients.passive), output)
}
