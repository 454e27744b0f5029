package com.teltavel.rsmc.event.skill

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.eventbus.api.Cancelable
import net.minecraftforge.eventbus.api.Event

// Listeners may cancel these, or change the amount and cooldown read back after posting.

@Cancelable
class CleanHerbEvent(val player: Player, val grimyHerb: ItemStack, val cleanHerb: ItemStack, var amount: Int, var cooldown: Long) : Event()

@Cancelable
class SacrificeItemEvent(val player: Player, var amount: Int, var cooldown: Long) : Event()

@Cancelable
class PlantSeedEvent(val player: Player, val world: Level, val pos: BlockPos, val stack: ItemStack) : Event()
