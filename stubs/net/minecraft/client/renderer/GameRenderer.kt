// Stand-in for the host game's GameRenderer, FogRenderer and ShaderInstance; nothing is drawn.
package net.minecraft.client.renderer

import net.minecraft.client.Camera

class ShaderInstance

class GameRenderer {
    private val camera = Camera()

    fun m_109153_() = camera

    companion object {
        private val position = ShaderInstance()
        private val positionColor = ShaderInstance()

        @JvmStatic
        fun m_172808_(): ShaderInstance? = position

        @JvmStatic
        fun m_172817_(): ShaderInstance? = positionColor
    }
}

object FogRenderer {
    fun m_109036_() {}
    fun m_109017_() {}
}
