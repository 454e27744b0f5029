/*
 * Defines the contract for a hunter recipe plugin object: whether an entity may access it, whether
 * a world position matches, what completion does for a player, and the catch chance.
 */
package com.teltavel.rsmc.skill.hunter

import com.teltavel.rsmc.plugins.api.PluginObject

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

interface HunterRecipe: PluginObject {
    fun canEntityAccess(entity: LivingEntity): Boolean
    fun matches(world: Level, pos: BlockPos): Boolean
    fun onComplete(player: Player): Unit
    fun calculateCatchChance(entity: LivingEntity): Double
}
