// Stand-in for the host game's ClientLevel: a client-side level with its sky colour and time of day.
package net.minecraft.client.multiplayer

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import kotlin.math.cos

class ClientLevel(private val levelData: ClientLevelData = ClientLevelData()) : Level(true) {
    class ClientLevelData(private val flat: Boolean = false) {
        fun m_108882_() = flat
    }

    var skyColor = Vec3(0.47, 0.65, 1.0)

    /**
     * Fixed here, ignoring position and time, unlike the game's sky colour.
     */
    fun m_171660_(pos: Vec3, partialTick: Float) = skyColor

    // The sun's angle as a fraction of a turn: 0 at noon, 0.5 at midnight
    fun m_46942_(partialTick: Float): Float {
        val day = ((m_46467_() % 24000L) / 24000.0 - 0.25).let { it - Math.floor(it) }
        return ((day * 2.0 + (0.5 - cos(day * Math.PI) / 2.0)) / 3.0).toFloat()
    }

    fun m_104583_() = levelData
}
