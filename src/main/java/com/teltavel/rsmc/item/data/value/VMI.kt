/*
 * Builds an item's value as a tree of items, constant numbers, stack lists and arithmetic on two
 * sub-inputs. Both value and dependencies are getters, so each read walks the tree again and uses
 * the current ItemValues.
 */
package com.teltavel.rsmc.item.data.value

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * A value mapper input: an item value computed from other items' values when it is read.
 */
sealed class VMI {
    abstract val dependencies: Set<Item>
    abstract val value: Double

    class I(val item: Item) : VMI() {
        override val dependencies get() = setOf(item)
        override val value get() = ItemValues.getItemValue(item).toDouble()
    }

    class Num(val n: Number) : VMI() {
        override val dependencies get() = setOf<Item>()
        override val value get() = n.toDouble()
    }

    class Stacks(val stacks: List<ItemStack>) : VMI() {
        override val dependencies get() = stacks.map { it.item }.toSet()
        /**
         * An empty list sums to 0.0; a stack of 3 whose data is 2.0 adds 6.0.
         */
        override val value get() = stacks.sumOf { ItemValues.getStackData(it) * it.count.toDouble() }
    }

    abstract class Op(val a: VMI, val b: VMI, val op: (Double, Double) -> Double) : VMI() {
        override val dependencies get() = a.dependencies + b.dependencies
        override val value get() = op(a.value, b.value)
    }

    class Plus(a: VMI, b: VMI) : Op(a, b, Double::plus)
    class Times(a: VMI, b: VMI) : Op(a, b, Double::times)
    /**
     * This is Double division, so a zero divisor gives Infinity or NaN rather than throwing.
     */
    class Div(a: VMI, b: VMI) : Op(a, b, Double::div)
}
