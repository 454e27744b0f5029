// Stand-in for the host game's BlockPos: an integer block position.
package net.minecraft.core

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    fun m_7494_() = BlockPos(x, y + 1, z)
}
