package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/**
 * Pours one potion into another of the same kind (same tag): the passive one fills up to the
 * largest dose and the active one keeps the rest, or is used up.
 */
class PotionCombination : RecipeScript {
    override fun getResult(player: Player, items: List<ItemStack>, gridSize: Int): RecipeResult? {
        if (items.size < 2) return null
        val (active, passive) = items
        val doses = ItemLibrary.Potion.run { listOf(dose1, dose2, dose3, dose4) }.map { it.get() }
        // 1 to 4 doses; 0 when the item is not one of these potions.
        val from = doses.indexOf(active.item) + 1
        val into = doses.indexOf(passive.item) + 1
        // A four-dose potion can neither pour nor be filled.
        if (from == 0 || into == 0 || from == doses.size || into == doses.size || active.tag != passive.tag) return null
        // For example, 3 into 2 gives a 4-dose and a 1-dose, while 1 into 2 gives only a 3-dose.
        val full = min(from + into, doses.size)
        val output = listOf(full, from + into - full).filter { it > 0 }.map { dose ->
            ItemStack(doses[dose - 1]).also { it.tag = passive.tag?.copy() }
        }
        // Each input loses one, since the outputs replace both potions.
        return RecipeResult(output, 0, 1.0) { _, _ ->
            active.count--
            passive.count--
        }
    }
}
