/*
 * Adds typed-key indexing to a DataManager: each K is converted by getKeyAsString and handed to
 * the string-keyed get or set.
 */
package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

open class KeyedDataManager<K, V: PluginObject>(
    defType: KClass<out PluginDef<V>>,
    aliases: List<String> = listOf(),
    private val getKeyAsString: (K) -> String
): DataManager<V>(defType, aliases) {

    operator fun get(item: K): V? =
        get(getKeyAsString(item))

    operator fun set(item: K, value: V) =
        set(getKeyAsString(item), value)

}
