// Stand-in for the host loader's MinecraftForge: the game's event bus.
package net.minecraftforge.common

import net.minecraftforge.eventbus.api.EventBus
import net.minecraftforge.eventbus.api.IEventBus

object MinecraftForge {
    @JvmField
    val EVENT_BUS: IEventBus = EventBus()
}
