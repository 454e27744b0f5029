/*
 * Defines Charm, a plugin object for a jewellery charm that keeps its name as a property, and
 * Charms, the data manager keyed by Charm.Def. A charm's toDef returns null, so it has no JSON
 * form to give back.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * An enchantment for a piece of jewellery (item) set with gem.
 */
class Charm(
    val name: String,
    displayName: Component,
    description: Component,
    icon: ItemStack,
    gem: GemItemKit,
    item: Item,
    scripts: List<CharmScript>
) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<Charm>
}

interface CharmScript

object Charms : DataManager<Charm>(Charm.Def::class)
