package com.teltavel.rsmc.plugins.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.api.data.recursiveGet
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import kotlin.reflect.KClass

open class PluginManager {
    /**
     * Untyped numbers parse as Long when whole and Double otherwise, so 3 becomes 3L and 3.5 stays
     * 3.5; readers go through Number.
     */
    val gson: Gson = GsonBuilder().setPrettyPrinting().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    class Scope { val properties = mutableMapOf<String, Any>() }

    /**
     * Properties shared by every plugin file and handed to every builtin block.
     */
    val sharedScope = Scope()

    /**
     * A copy in which every string "$a.b.c" naming a shared property is replaced by its value.
     */
    fun replaceSharedProperties(map: Map<String, Any?>): Map<String, Any?> = map.mapValues { replace(it.value) }

    /**
     * A "$" string that names no shared property stays as written. Strings inside maps and lists
     * are replaced too, but map keys are not.
     */
    private fun replace(value: Any?): Any? = when (value) {
        is String -> if (value.startsWith("$")) sharedScope.properties.recursiveGet(value.drop(1).split(".")) ?: value else value
        is Map<*, *> -> value.mapValues { replace(it.value) }
        is List<*> -> value.map(::replace)
        else -> value
    }

    /**
     * Scripts of type T: builtins through their class's Provider, script files through T's Wrapped class.
     * Defs that do not resolve are logged and left out.
     */
    fun <T : Any> resolve(scripts: List<ScriptDef>, type: KClass<T>): List<T> = scripts.mapNotNull { def ->
        try {
            // A file script needs a class named Wrapped nested in T, with a constructor that takes
            // an InvocableScript.
            val script = if (def.file != null) {
                Class.forName(type.java.name + "\$Wrapped").getConstructor(InvocableScript::class.java)
                    .newInstance(InvocableScript(def.file))
            } else {
                // def.type must name a class with a nested Provider. The properties go through a
                // JSON round trip to build it.
                val provider = Class.forName(def.type + "\$Provider")
                (gson.fromJson(gson.toJsonTree(def.properties ?: mapOf<String, Any>()), provider) as BuiltinProvider<*>).getScript(this)
            }
            // A script that is not a T comes back null and is left out without a log.
            script?.takeIf { type.isInstance(it) }?.let { type.java.cast(it) }
        } catch (e: Exception) {
            LOGGER.error("unable to resolve script $def", e)
            null
        }
    }
}
