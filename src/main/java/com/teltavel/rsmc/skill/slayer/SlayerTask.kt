package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack

/**
 * Something a player must have before the task can be assigned.
 */
interface SlayerRequirement

/**
 * A task counted by killing the listed entity types, whatever their variant.
 */
class SlayerTask(
    name: String,
    stack: ItemStack,
    val entities: List<EntityType<*>>,
    requirements: List<SlayerRequirement>,
    slayerLevel: Int = 1,
    weight: Double = 1.0
) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<SlayerTask>

    companion object {
        /**
         * The constructor with slayer level 1 and weight 1.0. Matching only by entity type is what
         * lets any variant count.
         */
        fun anyVariant(name: String, stack: ItemStack, entities: List<EntityType<*>>, requirements: List<SlayerRequirement>) =
            SlayerTask(name, stack, entities, requirements)
    }
}

object SlayerTasks : DataManager<SlayerTask>(SlayerTask.Def::class, listOf("slayer"))
