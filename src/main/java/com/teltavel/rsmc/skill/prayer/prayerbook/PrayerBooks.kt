/*
 * A prayer book, and the manager that holds prayer books by key. toDef returns null, so a book
 * gives no definition.
 */
package com.teltavel.rsmc.skill.prayer.prayerbook

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.network.chat.Component

class PrayerBook(key: String, name: Component) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<PrayerBook>
}

object PrayerBooks : DataManager<PrayerBook>(PrayerBook.Def::class)
