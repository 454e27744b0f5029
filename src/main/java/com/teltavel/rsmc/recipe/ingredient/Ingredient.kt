package com.teltavel.rsmc.recipe.ingredient

import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.util.inventory.sameItemAndTag
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * One input of a recipe: the stacks it shows, whether it is a tool (kept, not consumed) and which
 * slot stacks it accepts.
 */
class Ingredient private constructor(
    val items: List<ItemStack>,
    val isTool: Boolean,
    private val test: (ItemStack) -> Boolean
) {
    /**
     * An empty stack never matches, whatever the test.
     */
    fun matches(stack: ItemStack) = !stack.isEmpty && test(stack)

    /** The JSON form keeps the item ids; a tag to match is not kept. */
    fun toDef() = Def(items.map { it.item.registryName.toString() }, isTool)

    class Def(val items: List<String>?, val tool: Boolean?) {
        fun get(): Ingredient? {
            // One unknown id makes the whole ingredient null. A missing tool flag means the
            // ingredient is consumed.
            return of(items?.map { getItem(it) ?: return null } ?: return null, tool == true)
        }
    }

    companion object {
        /**
         * Matches by item alone, ignoring count and tag.
         */
        private fun of(items: List<Item>, tool: Boolean) = Ingredient(items.map(::ItemStack), tool) { it.item in items }

        fun item(item: Item) = of(listOf(item), false)

        /** Any one of the items. */
        fun items(items: List<Item>) = of(items, false)

        fun tool(item: Item) = of(listOf(item), true)

        /** The stack's item with the stack's tag. */
        fun stack(stack: ItemStack) = itemAndTag(stack)

        /**
         * The tag must match too, which toDef cannot express.
         */
        fun itemAndTag(stack: ItemStack) = Ingredient(listOf(stack), false) { sameItemAndTag(it, stack) }
    }
}
