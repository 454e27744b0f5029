/*
 * Implements a Forge sky render handler that draws a flat disc overhead, tinted with the level's
 * sky colour, and can draw a fixed star field that turns with a per-tick level value. Both vertex
 * buffers are filled once, in the constructor, from the shared Tesselator's builder, and render
 * reuses them on every frame. The two shared instances differ only in whether the star lambda
 * draws anything. render pushes the pose stack before rotating for the stars and pops it
 * afterwards, so those rotations stay inside that step.
 */
package com.teltavel.rsmc.world.runecrafting

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexBuffer
import com.mojang.blaze3d.vertex.VertexFormat
import com.mojang.math.Matrix4f
import com.mojang.math.Vector3f
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.FogRenderer
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.util.Mth
import net.minecraftforge.client.ISkyRenderHandler
import java.util.Random

/**
 * hasStars is used only to choose the renderStars lambda and is not kept as a field.
 */
class SimpleSkyRenderer(hasStars: Boolean = true) : ISkyRenderHandler {
    companion object {
        val stars = SimpleSkyRenderer(true)
        val noStars = SimpleSkyRenderer(false)
    }

    /**
     * Both buffers are built for every instance, so the no-star instance still fills a star buffer
     * that it never draws.
     */
    private val starBuffer = createStars()
    private val skyBuffer = createLightSky()

    // Stars are only drawn when enabled; otherwise this does nothing
    private val renderStars: (PoseStack, Matrix4f) -> Unit = if (hasStars) {
        { poses, starMatrix ->
            starBuffer.m_166867_(poses.m_85850_().m_85861_(), starMatrix, GameRenderer.m_172808_()!!)
        }
    } else {
        { _, _ -> }
    }

    private fun createStars(): VertexBuffer {
        val tesselator = Tesselator.m_85913_()
        val bufferBuilder = tesselator.m_85915_()
        RenderSystem.m_157427_(GameRenderer::m_172808_)
        val starBuffer = VertexBuffer()
        drawStars(bufferBuilder)
        bufferBuilder.m_85721_()
        starBuffer.m_85925_(bufferBuilder)
        return starBuffer
    }

    private fun createLightSky(): VertexBuffer {
        val tesselator = Tesselator.m_85913_()
        val bufferBuilder = tesselator.m_85915_()
        val lightSkyBuffer = VertexBuffer()
        // buildSkyDisc finishes its own builder, so unlike createStars there is no separate
        // finishing call before the upload.
        buildSkyDisc(bufferBuilder, 16.0F)
        lightSkyBuffer.m_85925_(bufferBuilder)
        return lightSkyBuffer
    }

    override fun render(
        ticks: Int,
        partialTick: Float,
        poses: PoseStack,
        level: ClientLevel,
        minecraft: Minecraft
    ) {
        val projection = RenderSystem.m_157192_()
        // Both matrices come from the same call; the star lambda receives the second one.
        val starProjection = RenderSystem.m_157192_()
        RenderSystem.m_69472_()
        // The colour is sampled at the camera position for this partial tick, and its components
        // tint the disc and feed darkFactor below.
        val skyColor = level.m_171660_(minecraft.f_91063_.m_109153_().m_90583_(), partialTick)
        val red = skyColor.f_82479_.toFloat()
        val green = skyColor.f_82480_.toFloat()
        val blue = skyColor.f_82481_.toFloat()
        FogRenderer.m_109036_()
        RenderSystem.m_69458_(false)
        RenderSystem.m_157429_(red, green, blue, 1.0F)
        skyBuffer.m_166867_(poses.m_85850_().m_85861_(), projection, RenderSystem.m_157196_()!!)
        RenderSystem.m_69478_()
        RenderSystem.m_69453_()
        RenderSystem.m_69493_()
        // Colour blending uses SRC_ALPHA and ONE, so the stars add light on top of the sky already
        // drawn; alpha uses ONE and ZERO.
        RenderSystem.m_69416_(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        )
        // Popped at the matching call after the stars are drawn, so the rotations below do not
        // carry over to later rendering.
        poses.m_85836_()
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        poses.m_85845_(Vector3f.f_122225_.m_122240_(-90.0F))
        poses.m_85845_(Vector3f.f_122223_.m_122240_(0.0F))
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_69482_()
        RenderSystem.m_69458_(false)
        // The level value is scaled to degrees, so a value of 0.25 turns the star field by 90
        // degrees.
        poses.m_85845_(Vector3f.f_122223_.m_122240_(level.m_46942_(partialTick) * 360.0f))
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        FogRenderer.m_109017_()
        this.renderStars(poses, starProjection)
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        RenderSystem.m_69461_()
        poses.m_85849_()
        RenderSystem.m_69472_()
        RenderSystem.m_157429_(0.0F, 0.0F, 0.0F, 1.0F)
        // When the condition holds, the tint becomes darker and bluer: a sky component of 0.5
        // gives 0.5 * 0.2 + 0.04 = 0.14 for red or green, and 0.5 * 0.6 + 0.1 = 0.4 for blue;
        // otherwise the raw sky colour is used.
        val darkFactor = if (level.m_104583_().m_108882_())
            Triple(red * 0.2f + 0.04f, green * 0.2f + 0.04f, blue * 0.6f + 0.1f)
        else
            Triple(red, green, blue)
        RenderSystem.m_157429_(darkFactor.first, darkFactor.second, darkFactor.third, 1.0F)
        RenderSystem.m_69493_()
        RenderSystem.m_69458_(true)
        RenderSystem.m_69465_()
    }

    /**
     * Builds a triangle fan of one centre vertex and nine rim vertices, ten in all. The first and
     * last rim points fall at the same place, which closes the disc.
     */
    private fun buildSkyDisc(builder: BufferBuilder, height: Float) {
        // With height 16 this is 512; a negative height flips the x radius and so the fan's winding.
        val xRadius = Math.signum(height) * 512.0f
        val verticalRadius = 512.0f
        RenderSystem.m_157427_(GameRenderer::m_172808_)
        builder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85814_)
        // The centre and every rim vertex sit at y = height.
        builder.m_5483_(0.0, height.toDouble(), 0.0).m_5752_()
        // Converts the loop's degrees to radians
        val degToRad: Float = 0.017453292f
        // The angle steps through -180, -135, ..., 180, which is nine values; stepping by any
        // amount that doesn't divide 360 would leave the fan open.
        var alpha = -180
        while (alpha <= 180) {
            builder.m_5483_(
                (xRadius * Mth.m_14089_(alpha.toFloat() * degToRad)).toDouble(), height.toDouble(),
                (verticalRadius * Mth.m_14031_(alpha.toFloat() * degToRad)).toDouble()
            ).m_5752_()
            alpha += 45
        }
        // The builder is finished here so that the caller can upload it straight away.
        builder.m_85721_()
    }

    private fun drawStars(builder: BufferBuilder) {
        // The fixed seed gives the same star layout on every build and for every instance.
        val random = Random(10842L)
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_)
        // This counts candidate points, not stars: points rejected by the sphere test add no quad,
        // so fewer than 6000 stars come out, each with four vertices.
        val numStars = 6000
        for (i in 0 until numStars) {
            var x = (random.nextFloat() * 2.0f - 1.0f).toDouble()
            var y = (random.nextFloat() * 2.0f - 1.0f).toDouble()
            var z = (random.nextFloat() * 2.0f - 1.0f).toDouble()
            // Half the side of the square, from 0.15 up to but not including 0.25.
            val halfSize = (0.15f + random.nextFloat() * 0.1f).toDouble()
            var norm = x * x + y * y + z * z
            // Only keep points inside the unit sphere, projected onto a sphere of radius 200
            if (!(norm >= 1.0) && !(norm <= 0.01)) {
                // Scales the point to unit length: (0.3, 0.4, 0) has norm 0.25, factor 2, giving
                // (0.6, 0.8, 0), which the lines below scale to (120, 160, 0).
                norm = 1.0 / Math.sqrt(norm)
                x *= norm
                y *= norm
                z *= norm
                val starX = x * 200.0
                val starY = y * 200.0
                val starZ = z * 200.0
                // The direction's angles around the vertical axis and down from it, used below to
                // turn each quad to face the centre.
                val yaw = Math.atan2(x, z)
                val sinYaw = Math.sin(yaw)
                val cosYaw = Math.cos(yaw)
                val pitch = Math.atan2(Math.sqrt(x * x + z * z), y)
                val sinPitch = Math.sin(pitch)
                val cosPitch = Math.cos(pitch)
                // A random roll per kept star keeps the squares from all lining up; it also draws
                // one more random number only for kept stars, so it changes the values later stars
                // get.
                val roll = random.nextDouble() * Math.PI * 2.0
                val sinRoll = Math.sin(roll)
                val cosRoll = Math.cos(roll)
                for (j in 0..3) {
                    // For j = 0..3 the corners are (-1,-1), (-1,1), (1,1), (1,-1) times halfSize, going
                    // round the square in order as QUADS needs.
                    val cornerU = ((j and 2) - 1).toDouble() * halfSize
                    val cornerV = ((j + 1 and 2) - 1).toDouble() * halfSize
                    // The corner is rolled by roll, then tilted by pitch and turned by yaw so the quad
                    // faces the centre.
                    val rolledU = cornerU * cosRoll - cornerV * sinRoll
                    val rolledV = cornerV * cosRoll + cornerU * sinRoll
                    val offsetY = rolledU * sinPitch + 0.0 * cosPitch
                    val tilted = 0.0 * sinPitch - rolledU * cosPitch
                    val offsetX = tilted * sinYaw - rolledV * cosYaw
                    val offsetZ = rolledV * sinYaw + tilted * cosYaw
                    // Each corner is the star's centre point on the sphere plus its turned offset.
                    builder.m_5483_(starX + offsetX, starY + offsetY, starZ + offsetZ).m_5752_()
                }
            }
        }
    }
}
