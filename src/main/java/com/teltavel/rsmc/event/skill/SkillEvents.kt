package com.teltavel.rsmc.event.skill

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.eventbus.api.Cancelable
import net.minecraftforge.eventbus.api.Event

// Listeners may cancel these, or change the amount and cooldown read back after posting.

@Cancelable
class CleanHerbEvent(player: Player, val grimyHerb: ItemStack, val cleanHerb: ItemStack, var amount: Int, var cooldown: Long) : Event()

/**
 * amount and cooldown are mutable, so listeners can change what the sacrifice gives and how long
 * it waits.
 */
@Cancelable
class SacrificeItemEvent(player: Player, var amount: Int, var cooldown: Long) : Event()

/**
 * Cancelling stops the planting.
 */
@Cancelable
class PlantSeedEvent(player: Player, world: Level, pos: BlockPos, stack: ItemStack) : Event()
