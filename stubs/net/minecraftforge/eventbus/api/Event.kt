// Stand-in for the host loader's Event, its priorities and the SubscribeEvent / Cancelable annotations.
package net.minecraftforge.eventbus.api

open class Event {
    /**
     * Any event can be cancelled here; Forge throws for one not marked Cancelable.
     */
    var isCanceled = false
    var result = Result.DEFAULT

    enum class Result { DENY, DEFAULT }
}

// An event for one type argument; listeners declared for another type argument don't receive it
open class GenericEvent<T>(val genericType: Class<T>) : Event()

// Listeners run in this order
enum class EventPriority { HIGHEST, HIGH, NORMAL }

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SubscribeEvent(val priority: EventPriority = EventPriority.NORMAL)

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cancelable
