package com.teltavel.rsmc.block

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

// How much more experience remains give when offered at an altar block
class PrayerAltarConfig(private val multiplier: Double) {
    /**
     * The player is not used, so every player gets the same multiplier.
     */
    fun getMultiplier(player: Player) = multiplier

    companion object {
        val altars = HashMap<Block, PrayerAltarConfig>()

        /**
         * Keyed by block, so null when the block has no altar entry.
         */
        fun getConfig(world: Level, pos: BlockPos) = altars[world.m_8055_(pos).m_60734_()]
    }
}
