/*
 * Exposes a single tick() step; callers choose when to run it.
 */
package com.teltavel.rsmc.container

interface TickableContainer {
    fun tick()
}
