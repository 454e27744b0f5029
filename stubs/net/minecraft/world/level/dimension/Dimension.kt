// Stand-in for the host game's DimensionType and LevelStem: a kind of dimension, and one with its generator.
package net.minecraft.world.level.dimension

import net.minecraft.core.Holder
import net.minecraft.world.level.chunk.ChunkGenerator

class DimensionType

class LevelStem(val type: Holder<DimensionType>, val generator: ChunkGenerator)
