package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import java.io.File
import java.util.function.BiFunction
import javax.script.Invocable
import javax.script.ScriptEngine
import javax.script.ScriptEngineManager

interface BaseScript {
    /**
     * The values the script's Provider is built from.
     */
    fun getProperties(): Map<String, Any?> = mapOf()

    /**
     * Builtin scripts serialize as their class name plus properties, never as a file.
     */
    fun toDef(): ScriptDef = ScriptDef(this::class.java.name, properties = getProperties())
}

/**
 * Builds a builtin script from its JSON properties; null when a reference does not resolve.
 */
interface BuiltinProvider<T : Any> {
    fun getScript(manager: PluginManager): T?
}

/**
 * A script file under ./rsmc/plugins, run by the JSR-223 engine for its extension.
 */
class InvocableScript(val file: String) {
    /**
     * The engine is picked by the file's extension, so "ai.js" uses "js". With no matching engine,
     * construction throws.
     */
    private val engine: ScriptEngine = ScriptEngineManager().getEngineByExtension(file.substringAfterLast('.'))
        ?: throw IllegalStateException("no script engine for $file")

    init {
        // The whole file is evaluated once here, so its top-level functions exist before any
        // invoke.
        File("./rsmc/plugins", file).reader().use { engine.eval(it) }
    }

    /**
     * A name bound to null counts as undefined.
     */
    fun hasFunction(name: String) = engine.get(name) != null

    fun invoke(name: String, args: List<Any?>): Any? = (engine as Invocable).invokeFunction(name, *args.toTypedArray())
}

interface WrappedScript : BaseScript {
    val script: InvocableScript

    /**
     * A wrapped script serializes as its file only, without properties.
     */
    override fun toDef() = ScriptDef(file = script.file)
}

/**
 * Calls the script's function name with the arguments in order, if the script defines it.
 */
fun InvocableScript.invokeWithList(name: String, args: () -> List<Pair<String, Any?>>): Any? {
    // The args lambda is not evaluated when the function is missing.
    if (!hasFunction(name)) return null
    // Argument names are dropped, so only their order matters.
    return invoke(name, args().map { (_, value) ->
        // Engines call Java functional interfaces as functions, but not Kotlin lambdas
        @Suppress("UNCHECKED_CAST")
        if (value is Function2<*, *, *>) BiFunction<Any?, Any?, Any?>(value as (Any?, Any?) -> Any?) else value
    })
}

/**
 * A script result read as a Boolean, whatever the engine returns for one.
 */
fun Any.getPolyBoolean(): Boolean? = when (this) {
    is Boolean -> this
    is Number -> toDouble() != 0.0
    is String -> toBooleanStrictOrNull()
    else -> null
}
