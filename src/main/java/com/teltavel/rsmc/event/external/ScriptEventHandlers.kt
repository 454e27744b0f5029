/*
 * Loads ScriptEventHandler entries from v1 and v2 definitions and relays Forge events to them.
 * After loading, postLoad has each handler register its scripts, which fills capturedClasses;
 * clearExtra empties that set.
 */
package com.teltavel.rsmc.event.external

import com.teltavel.rsmc.plugins.api.data.DataManager
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.SubscribeEvent
import kotlin.reflect.KClass

object ScriptEventHandlers : DataManager<ScriptEventHandler>(
    mapOf(
        "v2" to ScriptEventHandler.Def::class,
        "v1" to ScriptEventHandler.LegacyDef::class,
    ),
    listOf("eventHandlers")
) {

    private val capturedClasses = mutableSetOf<KClass<out Event>>()

    fun captureEventClass(eventClass: KClass<out Event>) {
        capturedClasses.add(eventClass)
    }

    private fun isCaptured(event: Event) : Boolean {
        return event::class in capturedClasses
    }

    override fun clearExtra() {
        capturedClasses.clear()
    }

    override fun postLoad() {
        forEach {
            it.captureClasses()
        }
    }

    @SubscribeEvent
    fun onEvent(event: Event) {
        // Events whose exact class no script registered are dropped here before reaching any
        // handler.
        if (isCaptured(event)) {
            forEach { it.onEvent(event) }
        }
    }

}
