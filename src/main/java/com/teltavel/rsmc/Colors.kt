/*
 * Groups integer values by use: Shade wraps one base value, Herb and Metal hold plain ints, and
 * Wood pairs a base with a dark tone.
 */
package com.teltavel.rsmc

object Colors {
    class Shade(val base: Int)

    val gray = Shade(0x8A8A8A)
    val green = Shade(0x3FA34D)
    val blue = Shade(0x3A6FD8)
    val magenta = Shade(0xB03AC9)
    val yellow = Shade(0xE3C23A)
    val red = Shade(0xC8322E)

    object Herb {
        const val unidentified = 0x4E8F2A
        const val grime = 0x5B4A2E
    }

    object Wood {
        // Base and dark tone
        val willow = 0x9C7A4A to 0x6E5432
    }

    object Metal {
        const val steel = 0x9AA1A8
        const val gold = 0xD9B13B
    }
}
