// Stand-in for the host loader's ServerStartingEvent: posted once the server is starting.
package net.minecraftforge.event.server

import net.minecraft.server.MinecraftServer
import net.minecraftforge.eventbus.api.Event

class ServerStartingEvent(server: MinecraftServer) : Event()
