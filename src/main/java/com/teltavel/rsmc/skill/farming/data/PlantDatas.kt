/*
 * Finds the plant block a seed grows into and decides where that plant may be placed.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.block.BlockFarming
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

object PlantDatas {
    // A plant grows on dirt or grass, where no plant grows yet
    class PlantData(val block: Block) {
        /**
         * The target block must not already be a BlockFarming, and the block directly below must
         * be one of the two listed blocks.
         */
        fun canGrowHere(world: Level, pos: BlockPos) = world.m_8055_(pos).m_60734_() !is BlockFarming &&
            world.m_8055_(BlockPos(pos.x, pos.y - 1, pos.z)).m_60734_().let { it == Blocks.f_50493_ || it == Blocks.f_50440_ }
    }

    /**
     * Searches crops, herbs, berries, wood and fruit in that order, so the first entry whose seed
     * matches wins; null when none does.
     */
    fun findMatchingPlant(seed: Item) = listOf(ItemLibrary.Crop, ItemLibrary.Herb, ItemLibrary.Berry, ItemLibrary.Wood, ItemLibrary.Fruit).flatten()
        .firstOrNull { it.seed == seed }?.let { PlantData(it.plant) }
}
