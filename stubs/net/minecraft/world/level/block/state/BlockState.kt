// Stand-in for the host game's BlockState: a state of a block.
package net.minecraft.world.level.block.state

import net.minecraft.world.level.block.Block

class BlockState(private val block: Block) {
    fun m_60734_() = block
}
