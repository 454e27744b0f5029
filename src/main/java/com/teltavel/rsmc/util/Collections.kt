package com.teltavel.rsmc.util

import kotlin.random.Random

class Weighted<T>(val item: T, val weight: Float)

/**
 * Picks an item with a chance in proportion to its weight; null when there is nothing to pick.
 */
fun <T> List<Weighted<T>>.getRandomItem(random: Random): T? {
    val total = sumOf { it.weight.toDouble() }
    /**
     * This covers an empty list or all-zero weights, and keeps nextDouble from getting a bound
     * that is not positive, which it rejects.
     */
    if (total <= 0) return null
    var roll = random.nextDouble(total)
    for (weighted in this) {
        // Example: with weights 1 and 3 the total is 4. A roll of 2.5 becomes 1.5, then -1.5, so
        // the second item is picked.
        roll -= weighted.weight
        if (roll < 0) return weighted.item
    }
    /**
     * Rounding can leave roll at or above zero after the loop. The last positively weighted item
     * is then returned instead of null.
     */
    return lastOrNull { it.weight > 0 }?.item
}

/**
 * Orders the list so each element comes after the elements it depends on. Dependency keys that are
 * not keys of the list are ignored; a cycle throws.
 */
fun <T, K> List<T>.toposort(key: (T) -> K, dependencies: (T) -> Iterable<K>): List<T> {
    val byKey = associateBy(key)
    val done = HashMap<K, Boolean>() // false while visiting, true when placed
    val sorted = ArrayList<T>(size)
    fun visit(element: T) {
        val k = key(element)
        when (done[k]) {
            true -> return
            false -> throw IllegalStateException("dependency cycle at $k")
            null -> {}
        }
        // The key is marked before its dependencies, so reaching it again through them counts as a
        // cycle.
        done[k] = false
        dependencies(element).forEach { byKey[it]?.let(::visit) }
        done[k] = true
        sorted += element
    }
    // Elements with no dependency between them keep their list order.
    forEach(::visit)
    return sorted
}
