// Stand-in for the host loader's event bus: posts events to the @SubscribeEvent methods of registered objects.
package net.minecraftforge.eventbus.api

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

interface IEventBus {
    fun register(target: Any)

    // Returns whether the event ended cancelled
    fun post(event: Event): Boolean
}

class EventBus : IEventBus {
    private class Listener(val type: Class<*>, val generic: Class<*>?, val priority: EventPriority, val call: (Event) -> Unit)

    private val listeners = mutableListOf<Listener>()

    override fun register(target: Any) {
        for (method in target.javaClass.methods) {
            val subscribe = method.getAnnotation(SubscribeEvent::class.java) ?: continue
            // The type argument a listener declares (e.g. Entity for AttachCapabilitiesEvent<Entity>), if any
            val generic = (method.genericParameterTypes[0] as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>
            listeners += Listener(method.parameterTypes[0], generic, subscribe.priority) {
                try {
                    method.invoke(target, it)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
        }
        // Stable sort: within a priority, listeners keep their registration order
        listeners.sortBy { it.priority }
    }

    override fun post(event: Event): Boolean {
        // A cancelled event reaches no later listener
        for (listener in listeners.toList()) {
            // Forge still calls listeners that ask to receive cancelled events; this bus has no
            // such option.
            if (event.isCanceled) break
            if (!listener.type.isInstance(event)) continue
            val generic = (event as? GenericEvent<*>)?.genericType
            if (generic == null || listener.generic == null || generic == listener.generic) listener.call(event)
        }
        return event.isCanceled
    }
}
