// Stand-in for the host game's UseOnContext: who used which stack on which block.
package net.minecraft.world.item.context

import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class UseOnContext(
    private val level: Level,
    private val player: Player?,
    private val hand: InteractionHand,
    private val stack: ItemStack,
    private val pos: BlockPos,
) {
    fun m_43723_() = player
    fun m_43725_() = level
    fun m_8083_() = pos
    fun m_43722_() = stack
    fun m_43724_() = hand
}
