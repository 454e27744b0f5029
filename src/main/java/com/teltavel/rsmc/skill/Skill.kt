/*
 * A skill: its key name, the translated name shown to players and the level a new entry starts at.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.network.chat.Component

class Skill(val name: String, val displayName: Component, val startLevel: Int = 1) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<Skill>
}
