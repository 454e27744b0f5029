/*
 * An event class holding the Target enum, HEALTH or SPECIAL.
 */
package com.teltavel.rsmc.event

class RegenerationEvent {
    enum class Target { HEALTH, SPECIAL }
}
