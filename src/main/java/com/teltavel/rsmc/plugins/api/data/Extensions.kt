/*
 * Helpers for registering builtins: builtin and invoke wrap a block so it gets the manager as
 * receiver and the shared properties as argument. builtinReference also returns a lookup that can
 * serve as a property delegate.
 */
package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import kotlin.reflect.KProperty

fun <T : DataManager<*>> T.builtin(block: T.(Map<String, Any>) -> Unit) {
    addBuiltin { block(this@builtin, this) }
}

operator fun <T : DataManager<*>> T.invoke(block: T.(Map<String, Any>) -> Unit) = builtin(block)

operator fun <R> (() -> R).getValue(thisRef: Any?, property: KProperty<*>) = invoke()

fun <R : PluginObject, T : DataManager<R>> T.builtinReference(
    name: String,
    block: () -> R
): () -> R? {
    builtin {
        this[name] = block()
    }

    return { this[name] }
}

/**
 * A non-map value ends the walk early, so {a: 5} with [a, b] gives 5.
 */
fun Map<String, Any?>.recursiveGet(parts: List<String>): Any? {
    val part = parts.firstOrNull() ?: return null
    val value = this[part] ?: return null
    @Suppress("UNCHECKED_CAST")
    return (value as? Map<String, Any?>)?.recursiveGet(parts.drop(1)) ?: value
}
