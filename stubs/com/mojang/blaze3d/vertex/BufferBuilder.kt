// Stand-in for the host game's vertex types: buffers count the vertices they are given; nothing is drawn.
package com.mojang.blaze3d.vertex

import com.mojang.math.Matrix4f
import net.minecraft.client.renderer.ShaderInstance

class VertexFormat {
    enum class Mode { TRIANGLE_FAN, QUADS }
}

object DefaultVertexFormat {
    @JvmField
    val f_85814_ = VertexFormat()
}

class BufferBuilder {
    var vertexCount = 0
    var finishedCount = 0

    fun m_166779_(mode: VertexFormat.Mode, format: VertexFormat) {
        vertexCount = 0
    }

    fun m_5483_(x: Double, y: Double, z: Double) = this

    fun m_5752_() {
        vertexCount++
    }

    fun m_85721_() {
        finishedCount = vertexCount
    }
}

class VertexBuffer {
    var vertexCount = 0

    fun m_85925_(builder: BufferBuilder) {
        vertexCount = builder.finishedCount
    }

    fun m_166867_(pose: Matrix4f, projection: Matrix4f, shader: ShaderInstance) {}
}

class Tesselator {
    private val builder = BufferBuilder()

    fun m_85915_() = builder

    companion object {
        private val instance = Tesselator()

        @JvmStatic
        fun m_85913_() = instance
    }
}

class PoseStack {
    class Pose(private val pose: Matrix4f) {
        fun m_85861_() = pose
    }

    private val poses = ArrayDeque(listOf(Pose(Matrix4f())))

    fun m_85850_() = poses.last()

    /**
     * Pushes a new pose; the game pushes a copy of the top one.
     */
    fun m_85836_() = poses.addLast(Pose(Matrix4f()))

    fun m_85849_() {
        poses.removeLast()
    }

    /**
     * Ignores the rotation, which the game applies to the top pose.
     */
    fun m_85845_(rotation: com.mojang.math.Quaternion) {}
}
