/*
 * Runs three checks against the stub host, and each test calls TestHost.start first. The first
 * sends a cooldown through the mod's packet handler and reads it back from the entity on the
 * client, both with a client level loaded and with none. The second builds the player-owned house
 * dimension, checks its flat layers and biome and its key, built from the owner's uuid, and checks
 * how the house status tells owner, visitor and outsider apart. The third renders both sky
 * renderers and checks that the pose stack's top is unchanged.
 */
package com.teltavel.rsmc.world

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.library.biome.BiomeLibrary
import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetCooldown
import com.teltavel.rsmc.world.poh.POHDimensionData
import com.teltavel.rsmc.world.poh.POHStatus
import com.teltavel.rsmc.world.runecrafting.SimpleSkyRenderer
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.levelgen.FlatLevelSource
import net.minecraftforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class WorldTest {
    @Test
    fun `a cooldown packet reaches the entity on the client`() {
        TestHost.start()
        val minecraft = Minecraft.m_91087_()
        // The Minecraft instance is one shared object, so its level field is saved here and
        // restored in the finally block, keeping later tests unaffected.
        val previous = minecraft.f_91073_
        val client = ClientLevel()
        // The zombie is added to the client level so that level holds the entity whose id the
        // packet carries.
        val zombie = EntityType.f_20501_.create(client).also { client.addFreshEntity(it) }
        fun send(value: Long) =
            RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with { zombie }, SetCooldown(zombie.m_142049_(), "lastAttack", value))
        try {
            minecraft.f_91073_ = client
            // 1234567890123 is larger than Int.MAX_VALUE (2147483647), so the assert shows the
            // whole long arrives unchanged.
            send(1234567890123L)
            assertEquals(1234567890123L, zombie.getCooldown("lastAttack"))
            // With no client level loaded the packet is dropped
            minecraft.f_91073_ = null
            // The expected value is still the first one, so a send of 5 must leave the cooldown
            // untouched.
            send(5)
            assertEquals(1234567890123L, zombie.getCooldown("lastAttack"))
        } finally {
            minecraft.f_91073_ = previous
        }
    }

    @Test
    fun `the house is a flat dimension keyed by its owner`() {
        TestHost.start()
        val owner = Player(Level())
        // The house's dimension type comes from the mod's own data
        val stem = POHDimensionData.createDimension(MinecraftServer(), ResourceKey(Registry.f_122819_.location, DimensionLibrary.poh.getLevelKey(owner.m_142081_()).location))
        val settings = (stem.generator as FlatLevelSource).settings
        // Expected layers in list order: one of the first block, 60 of the second, 3 of the third
        // and one of the fourth, 65 in all.
        assertEquals(listOf(Blocks.f_50752_) + List(60) { Blocks.f_50069_ } + List(3) { Blocks.f_50493_ } + Blocks.f_50440_, settings.layers.map { it.m_60734_() })
        // assertSame requires the very biome instance the mod registered, not just an equal one.
        assertSame(BiomeLibrary.pohPlains.get(), settings.biome!!.value)

        val house = Level(false, DimensionLibrary.poh.getLevelKey(owner.m_142081_()))
        assertEquals("poh/${owner.m_142081_()}", house.m_46472_().location.path)
        // Moving the owner into its house level gives OWNER; another player in the same level
        // gives NOT_OWNER, and a player in a plain level gives NOT_POH.
        owner.f_19853_ = house
        assertEquals(POHStatus.OWNER, POHStatus.getPOHStatus(owner))
        assertEquals(POHStatus.NOT_OWNER, POHStatus.getPOHStatus(Player(house)))
        assertEquals(POHStatus.NOT_POH, POHStatus.getPOHStatus(Player(Level())))
    }

    @Test
    fun `the sky renderer renders and leaves the pose stack as it was`() {
        TestHost.start()
        val renderer = SimpleSkyRenderer(true)
        val poses = PoseStack()
        // The top pose is captured before any rendering.
        val pose = poses.m_85850_()
        listOf(renderer, SimpleSkyRenderer.noStars).forEach {
            it.render(0, 0.5f, poses, ClientLevel(ClientLevel.ClientLevelData(true)), Minecraft.m_91087_())
        }
        // Each push in the stub creates a new Pose object, so finding the same top object means
        // every push was matched by a pop.
        assertSame(pose, poses.m_85850_())
    }
}
