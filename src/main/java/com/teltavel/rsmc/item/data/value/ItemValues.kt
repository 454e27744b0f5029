/*
 * Holds integer values per item, either set directly from JSON or +=, or derived from VMI
 * expression trees built from other items or recipe inputs. Mappers are collected during loading
 * and postLoad evaluates them in dependency order. A mapper result only fills an item that has no
 * value yet, and only when it is positive. getStackData prefers an itemValue NBT int, then the
 * item's registered ValueProvider, then the table.
 */
package com.teltavel.rsmc.item.data.value

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.ItemDataManager
import com.teltavel.rsmc.plugins.builtin.values.BuiltinValues
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.set
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.util.getIntOrNull
import com.teltavel.rsmc.util.toposort
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

object ItemValues : ItemDataManager<ValueProvider>(ValueProvider.Def::class, listOf("values")) {

    /**
     * Loads after every other manager except itself and Guides.
     */
    override fun getDependencies(list: List<DataManager<*>>): List<DataManager<*>> = list.filter { it != this && it != Guides }

    private val rawValues: MutableMap<Item, Int> = mutableMapOf()

    private val itemValues: MutableMap<Item, Int> = mutableMapOf()

    /**
     * At most one mapper per item; the first one registered is kept (see plusAssign).
     */
    private val valueMappers: MutableMap<Item, VMI> = mutableMapOf()

    private fun applyMappers() {
        // Items that already have a value are not mapped. If sorting fails, for example on a
        // cycle, the unsorted list is used, so a mapper may be evaluated before its inputs.
        val list = valueMappers.toList().filterNot { itemValues.containsKey(it.first) }
        val sorted = runCatching {
            list.toposort({ it.first }, { it.second.dependencies })
        }
            .onFailure {
                LOGGER.error("unable to sort value mappers, most likely a cyclical dependency", it)
            }
            .getOrDefault(list)
        for ((k, v) in sorted) {
            // override=false keeps explicit values and drops results of zero or below.
            setItemValue(k, v.value.toInt(), false)
        }

        valueMappers.clear()
    }

    fun doRecipeMapping(input: List<ItemStack>, output: List<ItemStack>) {
        val out = output.firstOrNull() ?: return
        val lst = input.filterNot { it.item is SpecialContainerItem || it.isEmpty }
        if (lst.isNotEmpty()) {
            // The input expression is scaled by BuiltinValues.multiplier and divided by the output
            // count, so a recipe yielding 4 items gives each a quarter.
            out.item += VMI.Stacks(lst) * BuiltinValues.multiplier / out.count
        }
    }

    fun doRecipeMappingWithIngredients(input: List<Ingredient>, output: List<ItemStack>) {
        // Only the first matching stack of each ingredient counts; ingredients with no stacks are
        // dropped.
        doRecipeMapping(
                input
                        .mapNotNull { it.items.firstOrNull() }
                        .filterNot { it.item is SpecialContainerItem || it.isEmpty },
                output
        )
    }

    override fun process(name: String, json: JsonElement, manager: PluginManager): Boolean {
        // Unlike MaxStackCounts, JSON null sets the value to 0 rather than removing it.
        return if (json.isJsonObject) true
        else if (json.isJsonArray) false
        else com.teltavel.rsmc.plugins.getItem(name)?.also {
            setItemValue(it, if (json.isJsonNull) 0 else json.asInt, true)
        } != null
    }

    override fun appendExtra(tree: JsonObject) {
        // Only values set through += are written, sorted by registry name.
        rawValues.toMap().map { it.key.registryName.toString() to it.value }
                .sortedBy { it.first }
                .forEach { (item, value) ->
                    tree[item] = value
                }
    }

    override fun postLoad() = applyMappers()

    /**
     * valueMappers are not cleared here; applyMappers clears them after evaluating.
     */
    override fun clearExtra() {
        rawValues.clear()
        itemValues.clear()
    }

    fun getItemValue(item: ItemLike): Int = itemValues[item.asItem()] ?: 0

    private fun setItemValue(item: Item, value: Int, override: Boolean) {
        checkLoading()
        // Overrides always write; mapper results only fill missing entries with positive values.
        if (override || (!itemValues.containsKey(item) && value > 0)) {
            itemValues[item] = value
        }
    }

    fun getStackData(stack: ItemStack): Int =
            stack.tag?.getIntOrNull("itemValue")
                    ?: (get(stack.item)?.getValue(stack) ?: getItemValue(stack.item))

    operator fun ItemLike.plusAssign(value: Int) {
        val item = this.asItem()
        // Recorded in rawValues so appendExtra can write it back.
        rawValues[item] = value
        setItemValue(item, value, true)
    }

    operator fun ItemLike?.plusAssign(other: ItemLike) {
        this += VMI.I(other.asItem())
    }

    operator fun ItemLike?.plusAssign(other: VMI) {
        val item = this?.asItem() ?: return
        // Rejects a mapper that depends on its own item, and never replaces an existing one.
        if (!valueMappers.containsKey(item) && !other.dependencies.contains(item)) {
            valueMappers[item] = other
        }
    }

    /**
     * These operators only build VMI trees; nothing is evaluated until applyMappers reads value.
     */
    operator fun ItemLike.plus(other: Number) = VMI.I(this.asItem()) + VMI.Num(other)

    operator fun ItemLike.plus(other: ItemLike) = VMI.I(this.asItem()) + VMI.I(other.asItem())

    operator fun ItemLike.plus(other: VMI) = VMI.I(this.asItem()) + other

    operator fun VMI.plus(other: Number) = this + VMI.Num(other)

    operator fun VMI.plus(other: ItemLike) = this + VMI.I(other.asItem())

    operator fun VMI.plus(other: VMI) = VMI.Plus(this, other)


    operator fun ItemLike.times(other: Number) = VMI.I(this.asItem()) * VMI.Num(other)


    operator fun VMI.times(other: Number) = this * VMI.Num(other)

    operator fun VMI.times(other: VMI) = VMI.Times(this, other)


    operator fun ItemLike.div(other: Number) = VMI.I(this.asItem()) / VMI.Num(other)

    operator fun VMI.div(other: Number) = this / VMI.Num(other)

    operator fun VMI.div(other: VMI) = VMI.Div(this, other)
}
