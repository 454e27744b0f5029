/*
 * Runs the mod's plugin system. setup starts the builtin plugins and registers script event
 * handlers. load reads every JSON file under the plugin root, merges their shared properties and
 * parses each file into a container. It then unloads, loads and post-processes the active data
 * managers in dependency order. A failure in one file is logged and only that file is skipped.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.event.external.ScriptEventHandlers
import com.teltavel.rsmc.library.item.ItemLibraryPlugin
import com.teltavel.rsmc.magic.charm.BuiltinCharms
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.recursiveGet
import com.teltavel.rsmc.plugins.api.json.PluginContainer
import com.teltavel.rsmc.plugins.api.json.PluginContainerDeserializer
import com.teltavel.rsmc.plugins.builtin.mobs.BuiltinDropTables
import com.teltavel.rsmc.plugins.builtin.mobs.nether.Blaze
import com.teltavel.rsmc.plugins.builtin.mobs.nether.ZombiePiglin
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.Zombie
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.illager.Ravager
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.illager.Vex
import com.teltavel.rsmc.plugins.builtin.recipes.BuiltinCombinationRecipes
import com.teltavel.rsmc.plugins.builtin.shops.BuiltinShops
import com.teltavel.rsmc.plugins.builtin.treasuretrails.BuiltinTreasureTrails
import com.teltavel.rsmc.skill.prayer.standard.BuiltinPrayers
import com.teltavel.rsmc.util.toposort
import net.minecraftforge.common.MinecraftForge
import java.io.File

/**
 * The mod's plugin manager: runs the builtin plugins once and (re)loads every data manager from
 * the builtins and the JSON files under ./rsmc/plugins.
 */
object RSMCPlugins : PluginManager() {
    /**
     * setup calls them in this list order.
     */
    val builtinPlugins: List<BuiltinPlugin> = listOf(
        BuiltinCharms(), BuiltinPrayers(), BuiltinCombinationRecipes(), BuiltinTreasureTrails(),
        Blaze(), Zombie(), Ravager(), Vex(),
        ItemLibraryPlugin(), BuiltinDropTables(), ZombiePiglin(), BuiltinShops(),
    )

    /**
     * Only managers reporting isActive take part in load, and they are ordered by their
     * dependencies rather than by this list.
     */
    val dataManagers: List<DataManager<*>> = listOf(
        com.teltavel.rsmc.event.external.ScriptEventHandlers,
        com.teltavel.rsmc.item.data.stackcount.MaxStackCounts,
        com.teltavel.rsmc.item.data.value.ItemValues,
        com.teltavel.rsmc.mobvariant.MobVariants,
        com.teltavel.rsmc.droptable.DropTables,
        com.teltavel.rsmc.skill.Skills,
        com.teltavel.rsmc.skill.guide.plugin.Guides,
        com.teltavel.rsmc.magic.charm.Charms,
        com.teltavel.rsmc.item.plugin.stats.EquipmentDetails,
        com.teltavel.rsmc.skill.slayer.SlayerTasks,
        com.teltavel.rsmc.skill.prayer.prayerbook.PrayerBooks,
        com.teltavel.rsmc.skill.prayer.Prayers,
        com.teltavel.rsmc.recipe.grid.Recipes,
        com.teltavel.rsmc.item.plugin.casket.Caskets,
        com.teltavel.rsmc.item.plugin.variant.ItemVariants,
        com.teltavel.rsmc.treasuretrails.ClueDifficulties,
        com.teltavel.rsmc.treasuretrails.Clues,
        com.teltavel.rsmc.trading.EntityShops,
        com.teltavel.rsmc.skill.action.SkillActions,
    )

    /**
     * Relative to the working directory.
     */
    private val root = File("./rsmc/plugins")

    /**
     * A shared property as an Int, read at the time of the call.
     */
    fun getInt(key: String): Int? = (sharedScope.properties.recursiveGet(key.split(".")) as? Number)?.toInt()

    fun setup() {
        builtinPlugins.forEach { it.setup() }
        MinecraftForge.EVENT_BUS.register(ScriptEventHandlers)
    }

    fun load() {
        // The walk skips only the "dump" folder directly under the root. Sorting by path fixes the
        // file order, which decides which file wins a shared property. Unreadable files, and JSON
        // that is not an object, are logged and dropped.
        val files = root.walk().onEnter { it != File(root, "dump") }.filter { it.isFile && it.extension == "json" }
            .sorted().mapNotNull { file ->
                try {
                    file to JsonParser.parseString(file.readText()).asJsonObject
                } catch (e: Exception) {
                    LOGGER.error("unable to read plugin file $file", e)
                    null
                }
            }.toList()

        // Every file's "properties" object is merged into the shared properties before any section is parsed.
        sharedScope.properties.clear()
        // The clear above stops properties deleted from files from outliving a reload. Later files
        // override earlier ones key by key while nested objects merge: {"x":{"a":1}} then
        // {"x":{"b":2}} gives {"x":{"a":1,"b":2}}.
        files.forEach { (_, json) ->
            @Suppress("UNCHECKED_CAST")
            json["properties"]?.let { sharedScope.properties.merge(gson.fromJson(it, Map::class.java) as Map<String, Any>) }
        }

        // Built on each load, after the merge, and handed the manager list and this manager.
        val containerGson = GsonBuilder()
            .registerTypeAdapter(PluginContainer::class.java, PluginContainerDeserializer(LOGGER, dataManagers, this))
            .create()
        val containers = files.mapNotNull { (file, json) ->
            try {
                containerGson.fromJson(json, PluginContainer::class.java)
            } catch (e: Exception) {
                LOGGER.error("unable to parse plugin file $file", e)
                null
            }
        }

        // Dependencies are looked up among the active managers only.
        val order = dataManagers.filter { it.isActive }.let { active -> active.toposort({ it }, { it.getDependencies(active) }) }
        // Unloading runs in reverse of the load order, and every load finishes before any
        // afterLoad starts.
        order.asReversed().forEach { it.unload() }
        order.forEach { it.load(this, containers) }
        order.forEach { it.afterLoad(gson) }
        // Names of managers whose checkHash returns true are logged as changed.
        val changed = order.filter { it.checkHash() }.map { it.name }
        LOGGER.info("loaded ${containers.size} plugin files; changed: $changed")
    }

    @Suppress("UNCHECKED_CAST")
    private fun MutableMap<String, Any>.merge(from: Map<String, Any>) {
        // A map arriving over a map merges recursively; anything else, including a map over a
        // plain value, replaces the old entry.
        from.forEach { (key, value) ->
            val old = this[key]
            if (old is MutableMap<*, *> && value is Map<*, *>) (old as MutableMap<String, Any>).merge(value as Map<String, Any>)
            else this[key] = value
        }
    }
}
