/*
 * Keeps a string-keyed registry of plugin objects that can be changed only while load runs. load
 * raises the loading flag, runs each registered builtin against the plugin manager's shared scope
 * properties, lets each container load into this manager, calls postLoad, then lowers the flag.
 * afterLoad calls onAdded on every item and writes their definitions to a JSON dump file. unload
 * calls onRemoved on every item before clearing them. checkHash reports whether the
 * id-to-definition pairs changed since its previous call.
 */
package com.teltavel.rsmc.plugins.api.data

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.jsonObject
import com.teltavel.rsmc.set
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginContainer
import com.teltavel.rsmc.plugins.api.json.PluginDef
import java.io.File
import java.util.Random
import kotlin.random.asKotlinRandom
import kotlin.reflect.KClass

open class DataManager<V : PluginObject>(
    val defTypes: Map<String, KClass<out PluginDef<V>>>,
    val aliases: List<String> = listOf()
) : Iterable<V> {
    /**
     * A single definition type is registered under the version key v1.
     */
    constructor(defType: KClass<out PluginDef<V>>, aliases: List<String> = listOf()) : this(
        mapOf("v1" to defType),
        aliases
    )

    /**
     * Derived from the runtime subclass, so a subclass named BlockManager gives blockManager; it
     * names the dump file and its top-level key.
     */
    val name = this::class.simpleName?.decapitalize()
        ?: throw RuntimeException("DataManager class doesn't have a name")

    private val items = mutableMapOf<String, V>()

    val keys: Collection<String>
        get() = items.keys

    val allItems: Collection<V>
        get() = items.values

    val entries: Map<String, V>
        get() = items

    /**
     * Run in insertion order on each load, with the shared scope properties as receiver.
     */
    private val builtins = mutableListOf<Map<String, Any>.() -> Unit>()

    private var loading = false

    fun addBuiltin(block: Map<String, Any>.() -> Unit) {
        builtins.add(block)
    }

    open val isActive = true

    open val dependencies = listOf<DataManager<*>>()

    open fun getDependencies(list: List<DataManager<*>>): List<DataManager<*>> {
        return dependencies
    }

    fun checkLoading() {
        check(loading) { "$this is not loading" }
    }

    operator fun get(id: String): V? {
        return items[id]
    }

    /**
     * check throws IllegalStateException outside load; a repeated id is logged and then
     * overwritten.
     */
    operator fun set(id: String, item: V) {
        checkLoading()

        val previous = items[id]
        if (previous != null) {
            LOGGER.info("adding duplicate key $id in DataManager: $name")
        }

        items[id] = item
    }

    fun remove(id: String) {
        checkLoading()

        items.remove(id)
    }

    fun getItem(name: String): V? {
        return get(name)
    }

    fun removeItem(name: String) {
        remove(name)
    }

    /**
     * Returns null when there are no items.
     */
    fun randomOrNull(random: Random): V? {
        return allItems.randomOrNull(random.asKotlinRandom())
    }

    fun load(manager: PluginManager, definitions: List<PluginContainer>) {
        loading = true

        // Builtins run before the container definitions are loaded.
        builtins.forEach { manager.sharedScope.properties.apply(it) }
        definitions.forEach { it.load(manager, this) }
        postLoad()

        loading = false
    }

    fun afterLoad(gson: Gson) {
        loadItems()
        dumpItems(gson)
    }

    inner class PluginData<D : PluginDef<V>> {
        private val items = mutableMapOf<String, PluginDef<V>>()

        val keys: Set<String>
            get() = items.keys

        val allItems: Collection<PluginDef<V>>
            get() = items.values

        val entries: List<Pair<String, PluginDef<V>>>
            get() = items.toList()

        operator fun get(id: String): PluginDef<V>? {
            return items[id]
        }

        operator fun set(id: String, value: PluginDef<V>) {
            items[id] = value
        }
    }

    val externalData = PluginData<PluginDef<V>>()

    open fun process(name: String, json: JsonElement, manager: PluginManager): Boolean = true

    fun unload() {
        unloadItems()
        clear()
    }

    private fun dumpItems(gson: Gson) {
        // Items whose toDef returns null are left out of the dump.
        val defs = items.mapNotNull { (name, item) ->
            val def = item.toDef()
            if (def != null) {
                name to def
            } else {
                null
            }
        }.toMap()

        val rootDirectory = File("./rsmc/plugins/dump")
        rootDirectory.mkdirs()

        // The first key of defTypes; for the single-type constructor this is v1.
        val latestVersion = defTypes.keys.first()

        try {
            val rootFile = File(rootDirectory, "$name.json")
            // An existing file is kept here and truncated when the writer opens it.
            rootFile.createNewFile()

            rootFile.writer().use { writer ->
                val output = jsonObject {
                    // An empty map still writes an object under this manager's name, with its extra values.
                    this[name] = if (defs.isEmpty()) JsonObject().also { appendExtra(it) } else gson.toJsonTree(defs).apply {
                        val obj = asJsonObject
                        // Tag every dumped definition with the newest definition version
                        obj.keySet().forEach {
                            obj.getAsJsonObject(it)["version"] = latestVersion
                        }

                        appendExtra(obj)
                    }
                }

                gson.toJson(output, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun appendExtra(tree: JsonObject) {}

    private fun clear() {
        items.clear()
        clearExtra()
    }

    private fun loadItems() {
        items.values.forEach { it.onAdded() }
    }

    private fun unloadItems() {
        items.values.forEach { it.onRemoved() }
    }

    internal open fun clearExtra() {}

    internal open fun postLoad() {}

    private var hash: Int? = null

    /**
     * Returns true when the item definitions changed since the last check.
     */
    fun checkHash(): Boolean {
        val newHash = this
            .entries
            .map { it.key to it.value.toDef() }
            .hashCode()

        val previousHash = hash
        // The first call always returns true because no hash is stored yet.
        return if (previousHash == null || newHash != previousHash) {
            hash = newHash
            true
        } else false
    }

    /**
     * Follows the insertion order of the backing map.
     */
    override fun iterator(): Iterator<V> {
        return allItems.iterator()
    }
}
