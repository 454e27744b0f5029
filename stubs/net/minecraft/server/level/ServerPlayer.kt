// Stand-in for the host game's ServerPlayer: a player on the server side.
package net.minecraft.server.level

import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

open class ServerPlayer(level: Level) : Player(level)
