package com.teltavel.rsmc.recipe.grid

import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.recipe.Recipe
import com.teltavel.rsmc.recipe.combine.scripts.BasicCombination
import com.teltavel.rsmc.skill.Skills

/** Every recipe by key. */
object Recipes : DataManager<Recipe>(Recipe.Def::class) {
    /**
     * Skills loads first because requirement maps name skills that must resolve.
     */
    override val dependencies = listOf<DataManager<*>>(Skills)

    // Outputs are valued from their ingredients; ItemValues loads later and applies these mappings
    override fun postLoad() = allItems.forEach { (it.script as? BasicCombination)?.mapItemValues() }
}
