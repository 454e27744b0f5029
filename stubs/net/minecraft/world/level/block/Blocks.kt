// Stand-in for the host game's Block and the vanilla blocks that the mod names; each registers itself.
package net.minecraft.world.level.block

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.ForgeRegistryEntry

open class Block : ForgeRegistryEntry<Block>() {
    private val defaultState = BlockState(this)

    fun m_49966_() = defaultState

    // The block entity that placing this block creates, if any
    open fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity? = null
}

object Blocks {
    private fun block(name: String) =
        Block().also { ForgeRegistries.BLOCKS.register(ResourceLocation("minecraft", name), it) }

    val f_50493_ = block("f_50493_")
    val f_50546_ = block("f_50546_")
    val f_152549_ = block("f_152549_")
    val f_50440_ = block("f_50440_")
    val f_50195_ = block("f_50195_")
    val f_50599_ = block("f_50599_")
    val f_49992_ = block("f_49992_")
    val f_49993_ = block("f_49993_")
    val f_50331_ = block("f_50331_")
    val f_50752_ = block("f_50752_")
    val f_50069_ = block("f_50069_")
}
