package com.teltavel.rsmc

import java.io.File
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
    /**
     * startHost runs at most once per test run, whichever test asks first.
     */
    private val started by lazy { startHost() }

    fun start() = started

    // A server restart: every data manager loads again, with the plugin files now under ./rsmc/plugins
    fun reload() {
        // The mod must be up before the starting event is posted.
        start()
        MinecraftForge.EVENT_BUS.post(ServerStartingEvent(MinecraftServer()))
    }

    // A server restart with these files under ./rsmc/plugins/pluginsTest; they are removed and the server restarted again after
    fun withPlugins(vararg files: Pair<String, String>, check: () -> Unit) {
        // The files are written before the reload so that the reload picks them up.
        val written = files.map { (name, text) -> File("rsmc/plugins/pluginsTest", name).apply { parentFile.mkdirs(); writeText(text) } }
        try {
            reload()
            check()
        } finally {
            // This runs even when check throws, so later tests load without these files.
            written.forEach { it.delete() }
            // File.delete removes only an empty folder, so it must come after the files.
            File("rsmc/plugins/pluginsTest").delete()
            reload()
        }
    }

    fun level(clientSide: Boolean = false) = Level(clientSide).also { start() }

    fun player(level: Level = level()) = Player(level).also { level.addFreshEntity(it) }
}
