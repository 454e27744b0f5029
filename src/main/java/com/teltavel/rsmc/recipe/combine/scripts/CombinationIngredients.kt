package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import net.minecraft.world.item.ItemStack

/** The item used (active, slot 0) on the other (passive, slot 1). */
class CombinationIngredients(val active: Ingredient, val passive: Ingredient) {
    /**
     * One list of shown stacks per slot, active first.
     */
    val items get() = listOf(active.items, passive.items)

    fun toDef() = Def(active.toDef(), passive.toDef())

    class Def(val active: Ingredient.Def?, val passive: Ingredient.Def?) {
        // Null when either side is absent or names an item that does not resolve.
        fun get(manager: PluginManager): CombinationIngredients? =
            CombinationIngredients(active?.get() ?: return null, passive?.get() ?: return null)
    }
}

/**
 * Null unless slot 0 fits the active and slot 1 the passive ingredient, or when getOutput gives
 * null. Otherwise crafts up to craftCount at once, limited by the non-tool inputs: the outputs are
 * multiplied by that number and crafting takes that many of each non-tool input.
 */
fun processCombination(
    ingredients: CombinationIngredients,
    items: List<ItemStack>,
    craftCount: Int,
    progress: Int = 0,
    successRate: Double = 1.0,
    getOutput: () -> List<ItemStack>?
): RecipeResult? {
    if (items.size < 2) return null
    val pairs = listOf(ingredients.active to items[0], ingredients.passive to items[1])
    if (pairs.any { (ingredient, stack) -> !ingredient.matches(stack) }) return null
    val used = pairs.filter { !it.first.isTool }.map { it.second }
    // For example, with craftCount 5, a consumed stack of 3 and a tool, the count is 3. With two
    // tools it is craftCount.
    val count = (used.map { it.count } + craftCount).min()
    // Called only after both slots match.
    val output = getOutput() ?: return null
    output.forEach { it.count *= count }
    // The lambda lowers the matched stack objects themselves, not copies.
    return RecipeResult(output, progress, successRate) { _, _ -> used.forEach { it.count -= count } }
}
