// Stand-in for the host game's flat world settings: block layers stacked bottom first.
package net.minecraft.world.level.levelgen.flat

import java.util.Optional
import net.minecraft.core.Holder
import net.minecraft.core.HolderSet
import net.minecraft.core.Registry
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.structure.StructureSet

class FlatLayerInfo(val height: Int, val block: Block)

class FlatLevelGeneratorSettings(structureOverrides: Optional<HolderSet<StructureSet>>, biomes: Registry<Biome>) {
    private val layersInfo = mutableListOf<FlatLayerInfo>()
    // One state per height, bottom first, as of the last m_70403_
    val layers = mutableListOf<BlockState>()

    var biome: Holder<Biome>? = null

    fun m_204918_(biome: Holder<Biome>) {
        this.biome = biome
    }

    fun m_70401_() = layersInfo

    fun m_70403_() {
        layers.clear()
        layersInfo.forEach { info -> repeat(info.height) { layers += info.block.m_49966_() } }
    }
}
