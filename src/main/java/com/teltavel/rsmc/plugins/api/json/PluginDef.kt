package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject

/**
 * One JSON definition; process stores what it defines in its manager under name.
 */
interface PluginDef<V : PluginObject> {
    /**
     * Does nothing by default. Parent is null when the def names none.
     */
    fun process(name: String, parent: V?, manager: PluginManager) {}
}

/**
 * parent is the id of another entry in the same data manager.
 */
class PluginDefWithParent(val parent: String?, val def: PluginDef<*>)

/**
 * A builtin script by its class name and the properties its Provider is built from, or an external
 * script file under ./rsmc/plugins.
 */
data class ScriptDef(val type: String? = null, val file: String? = null, val properties: Map<String, Any?>? = null)
