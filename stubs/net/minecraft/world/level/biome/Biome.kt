// Stand-in for the host game's Biome: a registry entry, nothing more.
package net.minecraft.world.level.biome

import net.minecraftforge.registries.ForgeRegistryEntry

open class Biome : ForgeRegistryEntry<Biome>()
