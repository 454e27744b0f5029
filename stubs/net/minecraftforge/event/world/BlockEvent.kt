// Stand-in for the host loader's block events: a player breaking a block, which listeners may cancel.
package net.minecraftforge.event.world

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.eventbus.api.Cancelable
import net.minecraftforge.eventbus.api.Event

open class BlockEvent(world: Level, pos: BlockPos, val state: BlockState) : Event() {
    @Cancelable
    class BreakEvent(world: Level, pos: BlockPos, state: BlockState, val player: Player) : BlockEvent(world, pos, state)
}
