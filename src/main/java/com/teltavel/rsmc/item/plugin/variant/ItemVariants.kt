/*
 * Holds named item variants for the plugin data manager; toDef returns null, so a variant gives no
 * definition of its own.
 */
package com.teltavel.rsmc.item.plugin.variant

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.item.ItemStack

// A named form of an item, made on demand
class ItemVariant(getItem: () -> ItemStack) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<ItemVariant>
}

object ItemVariants : DataManager<ItemVariant>(ItemVariant.Def::class)
