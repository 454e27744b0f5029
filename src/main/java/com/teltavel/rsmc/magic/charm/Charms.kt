package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.eventbus.api.Event

/**
 * An enchantment for a piece of jewellery (item) set with gem.
 */
class Charm(
    val name: String,
    val displayName: Component,
    val description: Component,
    val icon: ItemStack,
    val gem: GemItemKit,
    val item: Item,
    val scripts: List<CharmScript>
) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<Charm>
}

interface CharmScript {
    /**
     * Reacts to an event seen by the wearer; true when that used up a charge.
     */
    fun onEvent(wearer: LivingEntity, event: Event) = false
}

object Charms : DataManager<Charm>(Charm.Def::class)
