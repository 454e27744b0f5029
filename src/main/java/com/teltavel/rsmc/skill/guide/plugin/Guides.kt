package com.teltavel.rsmc.skill.guide.plugin

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef

/**
 * Guide pages defined by plugins: a category and the item ids it lists. Loads after every other
 * manager, so what the pages show (such as item values) is already loaded.
 */
object Guides : DataManager<Guides.GuidePage>(GuidePage.Def::class) {
    /**
     * Depends on every other manager so it loads last. Listing itself would make it wait on
     * itself.
     */
    override fun getDependencies(list: List<DataManager<*>>) = list.filter { it != this }

    class GuidePage(val category: String?, val items: List<String>) : PluginObject {
        override fun toDef() = Def(category, items)

        class Def(val category: String?, val items: List<String>?) : PluginDef<GuidePage> {
            override fun process(name: String, parent: GuidePage?, manager: PluginManager) {
                // Fields left out come from the parent; with neither, the page lists nothing.
                Guides[name] = GuidePage(category ?: parent?.category, items ?: parent?.items ?: listOf())
            }
        }
    }
}
