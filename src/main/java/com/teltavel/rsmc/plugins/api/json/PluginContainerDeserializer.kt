/*
 * Gson deserializer that builds a PluginContainer from a JSON object whose top-level sections are
 * matched to data managers by name or alias. Each matched object section is decoded to a Map,
 * passed through replaceSharedProperties, and turned back into a JSON tree. Every entry of that
 * tree is parsed into a PluginDefWithParent using a def class chosen by its version field. The
 * same substituted entries are also stored as raw JSON, and entries that are not objects or fail
 * to parse map to null.
 */
package com.teltavel.rsmc.plugins.api.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import java.lang.reflect.Type
import org.apache.logging.log4j.Logger
import kotlin.reflect.KClass

class PluginContainerDeserializer(
    private val logger: Logger,
    private val dataManagers: List<DataManager<*>>,
    private val manager: PluginManager
): JsonDeserializer<PluginContainer> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PluginContainer {
        return getManagedItems(logger, dataManagers, json, context, manager)
    }

    companion object {
        /**
         * Gson needs a concrete generic Type to decode into a Map, which this anonymous TypeToken
         * subclass supplies.
         */
        private val mapType = object : TypeToken<Map<String, Any?>>() {}.type

        fun getManagedItems(
            logger: Logger,
            dataManagers: List<DataManager<*>>,
            json: JsonElement,
            context: JsonDeserializationContext,
            pluginManager: PluginManager
        ): PluginContainer {
            val obj = json.asJsonObject

            val managedMaps = hashMapOf<String, Map<String, PluginDefWithParent?>>()
            val unmanagedMaps = hashMapOf<String, Map<String, JsonElement>>()

            val gson = pluginManager.gson

            dataManagers.forEach {
                val name = it.name
                // Look up the section by its name first, then by any of the manager's aliases
                val member = obj[name] ?: (obj.entrySet().firstOrNull { (k, _) ->
                    it.aliases.contains(k)})?.value
                    ?: return@forEach

                // Sections that are not JSON objects, such as arrays or strings, are skipped and
                // get no entry in either map.
                if (!member.isJsonObject) {
                    return@forEach
                }

                val map = gson.fromJson<Map<String, Any?>>(member, mapType)
                // Round-tripping through a plain Map lets replaceSharedProperties rewrite values
                // before the tree is read back as JSON.
                val managedJson = gson.toJsonTree(pluginManager.replaceSharedProperties(map)).asJsonObject

                managedMaps[name] =
                    deserializeManagedMap(context, logger, managedJson, it.defTypes)

                unmanagedMaps[it.name] = managedJson.entrySet().associate { (k, v) -> k to v }
            }

            return PluginContainer(managedMaps, unmanagedMaps)
        }

        @Suppress("UNCHECKED_CAST")
        private fun deserializeManagedMap(
            context: JsonDeserializationContext,
            logger: Logger,
            obj: JsonObject,
            defTypes: Map<String, KClass<out PluginDef<out PluginObject>>>
        ): Map<String, PluginDefWithParent?> {
            return obj.entrySet().associate { (name, element) ->
                name to tryDeserialize(context, logger, element, defTypes as Map<String, KClass<out PluginDef<PluginObject>>>)
            }
        }

        private fun <T : PluginDef<PluginObject>> tryDeserialize(
            context: JsonDeserializationContext,
            logger: Logger,
            element: JsonElement,
            defTypes: Map<String, KClass<out T>>
        ): PluginDefWithParent? {
            if (!element.isJsonObject) {
                return null
            }

            val obj = element.asJsonObject

            val parent = obj["parent"]?.asString

            // Unknown or missing versions fall back to the last registered def type
            val version = obj["version"]?.asString
            // For example, a version of "2" that is absent from defTypes, or no version at all,
            // uses the last entry; an empty defTypes map makes last() throw
            // NoSuchElementException.
            val defType = defTypes[version] ?: defTypes.values.last()

            return try {
                // A null result from the context also yields null; only JsonSyntaxException is
                // caught, so other exceptions reach the caller.
                context.deserialize<T>(element, defType.java)?.let {
                    PluginDefWithParent(parent, it)
                }
            } catch (e: JsonSyntaxException) {
                logger.error("unable to parse json: $element")
                null
            }
        }

    }
}
