// Stand-in for the host game's RenderSystem: keeps the current shader and projection; draws nothing.
package com.mojang.blaze3d.systems

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.math.Matrix4f
import net.minecraft.client.renderer.ShaderInstance

object RenderSystem {
    private val projection = Matrix4f()
    private var shader: ShaderInstance? = null

    fun m_157192_() = projection

    fun m_157427_(supplier: () -> ShaderInstance?) {
        shader = supplier()
    }

    fun m_157196_() = shader

    /**
     * These calls change nothing here; in the game they set render state.
     */
    fun m_157429_(r: Float, g: Float, b: Float, a: Float) {}
    fun m_69416_(a: GlStateManager.SourceFactor, b: GlStateManager.DestFactor, c: GlStateManager.SourceFactor, d: GlStateManager.DestFactor) {}
    fun m_69458_(flag: Boolean) {}
    fun m_69472_() {}
    fun m_69478_() {}
    fun m_69453_() {}
    fun m_69493_() {}
    fun m_69482_() {}
    fun m_69461_() {}
    fun m_69465_() {}
}
