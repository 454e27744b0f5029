package com.teltavel.rsmc

import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.server.ServerStartingEvent
import startHost

/**
 * Starts the mod once per test run, as the example host does, in the test working folder (target/test-work).
 */
object TestHost {
    private val started by lazy { startHost() }

    fun start() = started

    // A server restart: every data manager loads again, with the plugin files now under ./rsmc/plugins
    fun reload() {
        start()
        MinecraftForge.EVENT_BUS.post(ServerStartingEvent(MinecraftServer()))
    }

    fun level(clientSide: Boolean = false) = Level(clientSide).also { start() }

    fun player(level: Level = level()) = Player(level).also { level.addFreshEntity(it) }
}
