/*
 * Registers the mod's biomes in a deferred register under "rsmc", which only takes effect once
 * register(bus) attaches it to the mod bus.
 */
package com.teltavel.rsmc.library.biome

import net.minecraft.world.level.biome.Biome
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

object BiomeLibrary {
    private val BIOMES = DeferredRegister.create(ForgeRegistries.BIOMES, "rsmc")

    val pohPlains = BIOMES.register("poh_plains") { Biome() }

    fun register(bus: IEventBus) = BIOMES.register(bus)
}
