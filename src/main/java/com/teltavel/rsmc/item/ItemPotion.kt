/*
 * Builds potion stacks in one of two forms: tagged with the registry names of a base, a herb and a
 * secondary ingredient, or tagged with an effect name, colour, duration and power. Only each
 * ingredient stack's item is read, so its count and tags are not kept.
 */
package com.teltavel.rsmc.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

// A potion of this item's doses, made from its ingredients or named after its effect
class ItemPotion(props: Properties) : Item(props) {
    fun makePotion(base: Item, herb: Item, secondary: Item) = makePotion(base.stack, herb.stack, secondary.stack)

    fun makePotion(base: ItemStack, herb: ItemStack, secondary: ItemStack) = stack {
        putString("base", base.item.registryName.toString())
        putString("herb", herb.item.registryName.toString())
        putString("secondary", secondary.item.registryName.toString())
    }

    fun makePotion(effect: String, color: Int, duration: Int, power: Double) = stack {
        putString("effect", effect)
        putInt("color", color)
        putInt("duration", duration)
        putDouble("power", power)
    }
}
