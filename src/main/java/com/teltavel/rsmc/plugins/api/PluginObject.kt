/*
 * Contract for plugin-managed objects: optional add and remove hooks, plus conversion back to a
 * definition.
 */
package com.teltavel.rsmc.plugins.api

import com.teltavel.rsmc.plugins.api.json.PluginDef

interface PluginObject {
    fun onAdded() {}
    fun onRemoved() {}
    fun toDef(): PluginDef<*>?
}
