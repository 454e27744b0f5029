package com.teltavel.rsmc

import java.util.concurrent.atomic.AtomicBoolean

/**
 * An AtomicBoolean can be read and written from any thread without a lock.
 */
object RSMCConfig {
    // When set, mobs that were not recently hit by a player drop nothing.
    val mobsOnlyDropItemsFromCombat = AtomicBoolean(false)
}
