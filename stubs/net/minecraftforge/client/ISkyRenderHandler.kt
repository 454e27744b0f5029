// Stand-in for the host loader's ISkyRenderHandler: draws a dimension's sky.
package net.minecraftforge.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel

interface ISkyRenderHandler {
    fun render(ticks: Int, partialTick: Float, poseStack: PoseStack, level: ClientLevel, minecraft: Minecraft)
}
