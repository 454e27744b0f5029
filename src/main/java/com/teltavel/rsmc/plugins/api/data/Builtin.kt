/*
 * Hands the block to the manager's own builtin method unchanged.
 */
package com.teltavel.rsmc.plugins.api.data

fun <T : DataManager<*>> builtin(manager: T, block: T.(Map<String, Any>) -> Unit) = manager.builtin(block)
