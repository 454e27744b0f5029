/*
 * Holds shared helpers: the mod's logger, an enum lookup by name, operator-style JsonObject
 * building, change detection around a block, and the hand opposite a given one.
 */
package com.teltavel.rsmc

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.minecraft.world.InteractionHand
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import kotlin.reflect.KClass

val LOGGER: Logger = LogManager.getLogger("rsmc")

/**
 * Matches names exactly and case-sensitively, and returns null instead of throwing when no
 * constant matches.
 */
fun <T : Enum<T>> KClass<T>.findOrNull(name: String): T? = java.enumConstants.firstOrNull { it.name == name }

fun jsonObject(block: JsonObject.() -> Unit) = JsonObject().apply(block)

operator fun JsonObject.set(key: String, value: JsonElement) = add(key, value)

operator fun JsonObject.set(key: String, value: String) = addProperty(key, value)

operator fun JsonObject.set(key: String, value: Number) = addProperty(key, value)

/**
 * Runs block and tells whether the value read by get changed.
 */
fun <T> trackChange(get: () -> T, block: () -> Unit): Boolean {
    val before = get()
    block()
    // Compares with equals, so a block that changes the object get returns in place, without
    // replacing it, reads as no change.
    return get() != before
}

/**
 * Maps MAIN_HAND to OFF_HAND and any other hand to MAIN_HAND.
 */
val InteractionHand.opposite: InteractionHand
    get() = if (this == InteractionHand.MAIN_HAND) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
