package com.teltavel.rsmc

import com.teltavel.rsmc.eventhandler.BlockEventHandler
import com.teltavel.rsmc.eventhandler.EntityEventHandler
import com.teltavel.rsmc.eventhandler.LegacyMappings
import com.teltavel.rsmc.eventhandler.PlayerEventHandler
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPlugins
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.server.ServerStartingEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

/**
 * The mod class that the loader constructs: hands the mod's parts to the host and loads the plugins on server start.
 */
@Mod("rsmc")
class RSMC {
    init {
        val bus = MinecraftForge.EVENT_BUS
        // Items, blocks, entities and biomes are created when the loader posts its registration events
        ItemLibrary.register(bus)
        RSMCPacketHandler.register()
        bus.register(EntityEventHandler)
        bus.register(BlockEventHandler)
        bus.register(PlayerEventHandler)
        bus.register(LegacyMappings)
        // Registers this instance, so onServerStarting is called on it.
        bus.register(this)
    }

    @SubscribeEvent
    fun onServerStarting(event: ServerStartingEvent) {
        // The builtin plugins are set up once, after registration, so their blocks may reach registered items
        if (!pluginsSetUp) {
            RSMCPlugins.setup()
            // The flag lives in the companion, so it holds across server starts in one process,
            // and setup never runs twice.
            pluginsSetUp = true
        }
        // Unlike setup, load runs on every server start.
        RSMCPlugins.load()
    }

    private companion object {
        var pluginsSetUp = false
    }
}
