// Stand-in for the host game's client: the Minecraft instance with its level and game renderer, and the Camera.
package net.minecraft.client

import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.world.phys.Vec3

class Camera {
    var position = Vec3(0.0, 0.0, 0.0)

    fun m_90583_() = position
}

class Minecraft {
    // Null until a client level is loaded
    var f_91073_: ClientLevel? = null
    val f_91063_ = GameRenderer()

    companion object {
        private val instance = Minecraft()

        @JvmStatic
        fun m_91087_() = instance
    }
}
