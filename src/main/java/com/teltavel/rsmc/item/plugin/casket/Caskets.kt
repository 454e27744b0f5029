package com.teltavel.rsmc.item.plugin.casket

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef

// The colours a casket of one name is drawn with
class Casket(val baseColor: Int, val trimColor: Int, val lockColor: Int) : PluginObject {
    /**
     * Returns no definition, so a casket is never written back as a plugin entry.
     */
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<Casket>
}

/**
 * Caskets by name, filled from Casket.Def entries.
 */
object Caskets : DataManager<Casket>(Casket.Def::class)
