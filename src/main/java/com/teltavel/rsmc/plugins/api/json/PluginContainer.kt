package com.teltavel.rsmc.plugins.api.json

import com.google.gson.JsonElement
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.util.toposort

/**
 * The definitions of one plugin file, keyed by data manager name.
 */
class PluginContainer(
    val managed: Map<String, Map<String, PluginDefWithParent?>>,
    val unmanaged: Map<String, Map<String, JsonElement>>
) {
    /**
     * Managed defs for this data manager are loaded first, then its unmanaged JSON entries.
     */
    fun <V : PluginObject> load(manager: PluginManager, dataManager: DataManager<V>) {
        // Null defs are dropped, and a manager with no entry in this file yields an empty list.
        val defs = managed[dataManager.name]?.mapNotNull { (id, def) -> def?.let { id to it } } ?: listOf()
        // Parents defined in the same file are processed first; a def whose parent is its own id
        // extends the entry already loaded under that id
        for ((id, def) in defs.toposort({ it.first }, { (key, d) -> listOfNotNull(d.parent.takeIf { it != key }) })) {
            @Suppress("UNCHECKED_CAST")
            val pluginDef = def.def as PluginDef<V>
            // The parent is looked up in the data manager, so it must already be loaded, either
            // earlier in this loop or from another file.
            pluginDef.process(id, def.parent?.let { dataManager[it] }, manager)
            dataManager.externalData[id] = pluginDef
        }
        // A false result is only logged, and the remaining entries still load.
        unmanaged[dataManager.name]?.forEach { (id, json) ->
            if (!dataManager.process(id, json, manager)) LOGGER.error("unable to process $id in ${dataManager.name}: $json")
        }
    }
}
