package com.teltavel.rsmc.recipe

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/** What one craft gives, how long it takes, its chance to succeed, and how it takes its inputs. */
class RecipeResult(
    val output: List<ItemStack>,
    progress: Int,
    val successRate: Double,
    val onCraft: (Player, Inventory) -> Unit
)
