// Stand-in for the host game's FlatLevelSource: generates flat layers from its settings.
package net.minecraft.world.level.levelgen

import net.minecraft.core.Registry
import net.minecraft.world.level.chunk.ChunkGenerator
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings
import net.minecraft.world.level.levelgen.structure.StructureSet

class FlatLevelSource(structures: Registry<StructureSet>, val settings: FlatLevelGeneratorSettings) : ChunkGenerator()
