package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/** An item used on magic notepaper turns into its noted form, one sheet per item. */
class NotepaperCombination : RecipeScript {
    override fun getResult(player: Player, items: List<ItemStack>, gridSize: Int): RecipeResult? {
        if (items.size < 2) return null
        val (item, paper) = items
        val notepaper = ItemLibrary.magicNotepaper.get()
        // Empty stacks, notepaper itself and already noted items are refused, so an item cannot be
        // noted twice.
        if (item.isEmpty || item.item == notepaper || item.tag?.getBoolean(NOTED) == true || paper.item != notepaper) return null
        // For example, 10 items and 4 sheets give 4 noted items and leave 6 items.
        val count = min(item.count, paper.count)
        // Built from a copy, so the item's other tags carry over.
        val noted = item.copy().also { it.count = count; it.getOrCreateTag().putBoolean(NOTED, true) }
        return RecipeResult(listOf(noted), 0, 1.0) { _, _ ->
            item.count -= count
            paper.count -= count
        }
    }

    companion object {
        /** The tag key the drop tables mark noted stacks with. */
        const val NOTED = "noted"
    }
}
