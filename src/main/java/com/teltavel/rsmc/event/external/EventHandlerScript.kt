/*
 * Lets a plugin script filter Forge events and bind its own functions to event classes. The
 * interface defaults accept every event and register nothing. Wrapped forwards both calls to an
 * InvocableScript and gives registerEvents a register callback that turns a class name and a
 * function name into a handler on the given ScriptEventHandler. Handlers exist only once
 * registerEvents has run, so the script has to call register from there.
 */
package com.teltavel.rsmc.event.external

import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.WrappedScript
import com.teltavel.rsmc.plugins.api.script.getPolyBoolean
import com.teltavel.rsmc.plugins.api.script.invokeWithList
import net.minecraftforge.eventbus.api.Event
import kotlin.jvm.kotlin
import kotlin.reflect.KClass

interface EventHandlerScript : BaseScript {

    fun shouldExecute(event: Event): Boolean {
        return true
    }

    fun registerEvents(handler: ScriptEventHandler) {}

    class Wrapped(
        override val script: InvocableScript,
    ) : EventHandlerScript, WrappedScript {

        /**
         * When the script call yields null, the result falls back to true, so a missing answer
         * does not veto the event.
         */
        override fun shouldExecute(event: Event): Boolean {
            return script.invokeWithList("shouldExecute") {
                listOf("event" to event)
            }?.getPolyBoolean() ?: true
        }

        override fun registerEvents(handler: ScriptEventHandler) {
            script.invokeWithList("registerEvents") {
                listOf(
                    "register" to getRegister(handler)
                )
            }
        }

        private fun register(handler: ScriptEventHandler, name: String, functionName: String) {
            // If the named class fails to load for any reason, the error is logged and the
            // registration is skipped.
            val kClass = try {
                Class.forName(name).kotlin
            } catch (t: Throwable) {
                null
            } ?: run {
                LOGGER.error("attempted to register event for $name; class not found")
                return
            }
            @Suppress("UNCHECKED_CAST")
            handler.set(kClass as KClass<Event>) { event ->
                script.invokeWithList(functionName) {
                    listOf("event" to event)
                }
            }
        }

        private fun getRegister(handler: ScriptEventHandler): (String, String) -> Unit {
            return { name, function -> register(handler, name, function) }
        }


    }
    

}
