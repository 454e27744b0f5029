// Stand-in for the host game's Mth: float cosine and sine.
package net.minecraft.util

import kotlin.math.cos
import kotlin.math.sin

object Mth {
    /**
     * Exact here, where the game reads a lookup table.
     */
    @JvmStatic
    fun m_14089_(x: Float) = cos(x)

    @JvmStatic
    fun m_14031_(x: Float) = sin(x)
}
