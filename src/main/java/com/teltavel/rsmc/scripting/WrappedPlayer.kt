package com.teltavel.rsmc.scripting

import net.minecraft.world.entity.player.Player

/**
 * The player as scripts see it.
 */
class WrappedPlayer(player: Player)

/**
 * Each call builds a new wrapper that holds no reference.
 */
fun Player.getWrapped() = WrappedPlayer(this)
