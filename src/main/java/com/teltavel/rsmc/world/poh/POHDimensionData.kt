/*
 * Defines the per-player house dimension: one dimension type key shared by every house, one level
 * key per player UUID, and a flat-world LevelStem. createDimension reads the biome and structure
 * registries from the server, gives flat generator settings the pohPlains biome and four block
 * layers, and builds a flat generator from them. It pairs that generator with the dimension type
 * that getDimensionType looks up from the shared key.
 */
package com.teltavel.rsmc.world.poh

import com.teltavel.rsmc.library.biome.BiomeLibrary
import net.minecraft.core.Holder
import net.minecraft.core.HolderSet
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.dimension.LevelStem
import net.minecraft.world.level.levelgen.FlatLevelSource
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings
import java.util.Optional
import java.util.UUID

object POHDimensionData {
    val dimensionType = ResourceKey.m_135785_(Registry.f_122818_, ResourceLocation("rsmc", "poh"))

    /**
     * A UUID gives the id rsmc:poh/<uuid>, so every house level's path starts with the poh segment
     * that POHStatus tests for.
     */
    fun getLevelKey(uuid: UUID): ResourceKey<Level> {
        return ResourceKey.m_135785_(Registry.f_122819_, ResourceLocation("rsmc", "poh/${uuid}"))
    }

    fun createDimension(server: MinecraftServer, key: ResourceKey<LevelStem>): LevelStem {
        val registryAccess = server.m_206579_()
        val biomeRegistry = registryAccess.m_175515_(Registry.f_122885_)
        val structureRegistry = registryAccess.m_175515_(Registry.f_211073_)
        val settings = FlatLevelGeneratorSettings(Optional.of(HolderSet.m_205809_()), biomeRegistry)

        // Flat world: bedrock, stone, dirt and a grass top layer
        settings.m_204918_(biomeRegistry.m_203538_(BiomeLibrary.pohPlains.key!!))
        // Layers are added in this order with thicknesses 1, 60, 3 and 1, giving 65 layers in all.
        settings.m_70401_().add(FlatLayerInfo(1, Blocks.f_50752_))
        settings.m_70401_().add(FlatLayerInfo(60, Blocks.f_50069_))
        settings.m_70401_().add(FlatLayerInfo(3, Blocks.f_50493_))
        settings.m_70401_().add(FlatLayerInfo(1, Blocks.f_50440_))
        settings.m_70403_()

        // The dimension type is looked up through getDimensionType, so it comes from the same
        // server's registries as the biomes and structures.
        return LevelStem(Holder.m_205709_(getDimensionType(server)), FlatLevelSource(structureRegistry, settings))
    }

    fun getDimensionType(server: MinecraftServer): DimensionType {
        return server.m_206579_().m_175515_(Registry.f_122818_).m_123013_(dimensionType)
    }
}
