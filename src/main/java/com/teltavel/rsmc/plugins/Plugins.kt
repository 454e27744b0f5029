package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.ForgeRegistryEntry
import net.minecraftforge.registries.IForgeRegistry
import kotlin.reflect.KProperty0

/**
 * The item registered under a "namespace:path" id, or null.
 */
fun getItem(name: String): Item? = ResourceLocation.m_135820_(name)?.let { ForgeRegistries.ITEMS.getOrNull(it) }

/**
 * Returns the registry's value for the key.
 */
fun <V> IForgeRegistry<V>.getOrNull(key: ResourceLocation): V? = getValue(key)

/**
 * The properties by name, in the JSON form a script's Provider reads back: registry entries as
 * their ids, skills as their names. Null values are left out.
 */
fun propMap(vararg properties: KProperty0<*>): Map<String, Any> =
    properties.mapNotNull { p -> p.get()?.let { p.name to toProperty(it) } }.toMap()

/**
 * Lists are converted item by item with nulls dropped, so nested lists convert too; registry
 * entries become their id strings.
 */
private fun toProperty(value: Any): Any = when (value) {
    is ForgeRegistryEntry<*> -> value.registryName.toString()
    is Skill -> value.name
    is List<*> -> value.mapNotNull { it?.let(::toProperty) }
    else -> value
}

/**
 * Requirements from skill names; unknown skills are left out.
 */
fun Map<String, MapSkillDef>.resolve() = SkillRequirements {
    // Each known skill gets its level and experience pair added.
    for ((name, def) in this@resolve) {
        Skills[name]?.let { it += def.level to def.experience }
    }
}
