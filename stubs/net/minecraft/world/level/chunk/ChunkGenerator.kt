// Stand-in for the host game's ChunkGenerator: the base type of chunk generators.
package net.minecraft.world.level.chunk

abstract class ChunkGenerator
