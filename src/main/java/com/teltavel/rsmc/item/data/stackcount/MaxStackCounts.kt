/*
 * Keeps a per-item maximum stack size table, filled from plugin JSON entries or the += operator
 * and written back into a JSON tree by appendExtra. Sizes are clamped to 1..2147483646, and a null
 * value removes the item's entry. getMaxStackSize returns null for items with no entry.
 */
package com.teltavel.rsmc.item.data.stackcount

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.ItemDataManager
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.set
import net.minecraft.world.item.Item
import net.minecraft.world.level.ItemLike

object MaxStackCounts :
    ItemDataManager<StackCountProvider>(StackCountProvider.Def::class, listOf("stackCounts")) {

    private val maxStackCounts = HashMap<Item, Int>()

    override fun appendExtra(tree: JsonObject) {
        for ((item, maxStackSize) in maxStackCounts) {
            tree[item.registryName.toString()] = maxStackSize
        }
    }

    /**
     * Objects return true and arrays false, with nothing changed; any other element is the value
     * for the item named by name, and the result tells whether that item was found.
     */
    override fun process(name: String, json: JsonElement, manager: PluginManager): Boolean =
        if (json.isJsonObject) true
        else if (json.isJsonArray) false
        else com.teltavel.rsmc.plugins.getItem(name)?.also {
            setMaxStackCount(it, if (json.isJsonNull) null else json.asInt)
        } != null

    override fun clearExtra() = maxStackCounts.clear()

    private fun setMaxStackCount(item: Item, maxStackSize: Int?) {
        checkLoading()
        // A JSON null or a null from += removes the override; a value such as 0 is stored as 1.
        if (maxStackSize == null)
            maxStackCounts.remove(item)
        else
            maxStackCounts[item] = maxStackSize.coerceIn(1, 2147483646)
    }

    fun getMaxStackSize(item: ItemLike): Int? = maxStackCounts[item.asItem()]

    operator fun ItemLike.plusAssign(maxStackSize: Int?) = setMaxStackCount(this.asItem(), maxStackSize)
}
