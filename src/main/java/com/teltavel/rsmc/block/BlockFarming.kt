/*
 * Gives each placed block a fresh BlockEntityFarming, which holds the planter, the planting time
 * and the compost flag.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.BlockEntityFarming
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

// A growing plant
class BlockFarming : Block() {
    override fun newBlockEntity(pos: BlockPos, state: BlockState) = BlockEntityFarming()
}
