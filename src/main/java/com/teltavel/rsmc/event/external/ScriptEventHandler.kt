/*
 * Holds one named set of event scripts and the handlers they register. captureClasses asks each
 * script to register; those calls fill eventHandlers through set and record each class in
 * ScriptEventHandlers. onEvent later looks up and runs the stored handlers. Def and LegacyDef
 * build instances from plugin data and store them in ScriptEventHandlers under their name.
 */
package com.teltavel.rsmc.event.external

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import net.minecraftforge.eventbus.api.Event
import kotlin.reflect.KClass

class ScriptEventHandler(val scripts: List<EventHandlerScript>) : PluginObject {

    private val eventHandlers = mutableMapOf<KClass<out Event>, MutableList<(Event) -> Unit>>()

    fun <T : Event> set(eventClass: KClass<out T>, value: (event: T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        eventHandlers.getOrPut(eventClass) { mutableListOf() }.add(value as (Event) -> Unit)
        ScriptEventHandlers.captureEventClass(eventClass)
    }

    fun onEvent(event: Event) {
        // Any script can veto handling of the event
        if (scripts.any { !it.shouldExecute(event) }) return
        // The lookup uses the event's exact runtime class, so handlers set for a superclass do not
        // run for its subclasses; matching handlers run in the order they were added.
        eventHandlers[event::class]?.forEach { it(event) }
    }

    override fun toDef(): Def {
        return Def(scripts.map { it.toDef() })
    }

    fun captureClasses() {
        scripts.forEach { it.registerEvents(this) }
    }

    class Def(val scripts: List<ScriptDef>?) : PluginDef<ScriptEventHandler> {
        override fun process(
            name: String,
            parent: ScriptEventHandler?,
            manager: PluginManager,
        ) {
            // If no scripts are listed, the parent's scripts are reused; if there are neither,
            // nothing is stored under this name.
            val scripts = this.scripts?.let { manager.resolve(it, EventHandlerScript::class) }
                ?: parent?.scripts
                ?: return
            ScriptEventHandlers[name] = ScriptEventHandler(scripts)
        }
    }

    class LegacyDef(val script: ScriptDef?) : PluginDef<ScriptEventHandler> {
        override fun process(
            name: String,
            parent: ScriptEventHandler?,
            manager: PluginManager,
        ) {
            val scripts = listOfNotNull(script)
                .takeIf { it.isNotEmpty() }
                ?.let { manager.resolve(it, EventHandlerScript::class) }
                ?: parent?.scripts
                ?: return
            ScriptEventHandlers[name] = ScriptEventHandler(scripts)
        }
    }

}
