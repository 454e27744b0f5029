package com.teltavel.rsmc.recipe

/** Where a recipe is made: combining two items, or at an anvil, smelter or crucible. */
enum class RecipeType { COMBINE, ANVIL, SMELTER, CRUCIBLE }
