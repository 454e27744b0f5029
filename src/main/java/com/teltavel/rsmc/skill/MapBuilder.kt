package com.teltavel.rsmc.skill

/**
 * Collects entries into a map; a later entry for a key replaces the earlier one.
 */
open class MapBuilder<K, V> {
    private val map = LinkedHashMap<K, V>()

    operator fun K.plusAssign(value: V) {
        map[this] = value
    }

    fun get(): Map<K, V> = map

    /**
     * Runs the block with this builder as receiver, so key += value works inside it.
     */
    operator fun invoke(block: MapBuilder<K, V>.() -> Unit) = block()
}
