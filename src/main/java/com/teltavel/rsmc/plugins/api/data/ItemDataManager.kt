/*
 * Item-keyed data manager that passes a key function turning an Item's registry name into a
 * string.
 */
package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.item.Item
import kotlin.reflect.KClass

abstract class ItemDataManager<V : PluginObject>(
    defType: KClass<out PluginDef<V>>,
    aliases: List<String> = listOf()
) : KeyedDataManager<Item, V>(defType, aliases, { it.registryName.toString() })
