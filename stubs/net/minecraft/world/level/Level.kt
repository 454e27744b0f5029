// Stand-in for the host game's Level: entities by id, blocks by position, a game time, rules and a dimension key.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.EntityJoinWorldEvent

open class Level(
    isClientSide: Boolean = false,
    private val key: ResourceKey<Level> = ResourceKey.m_135785_(Registry.f_122819_, ResourceLocation("minecraft", "overworld")),
) {
    val f_46443_ = isClientSide
    var gameTime = 0L
    private val rules = GameRules()
    private val byId = LinkedHashMap<Int, Entity>()
    private val states = HashMap<BlockPos, BlockState>()
    private val blockEntities = HashMap<BlockPos, BlockEntity>()
    val entities: Collection<Entity> get() = byId.values

    fun m_46467_() = gameTime
    fun m_46469_() = rules
    fun m_46472_() = key
    open fun m_6815_(id: Int): Entity? = byId[id]

    fun m_8055_(pos: BlockPos) = states[pos] ?: AIR

    /**
     * Flags are ignored and this stub always returns true, while the game's setBlock uses flags
     * for updates and can return false.
     */
    fun m_7731_(pos: BlockPos, state: BlockState, flags: Int): Boolean {
        states[pos] = state
        blockEntities.remove(pos)
        state.m_60734_().newBlockEntity(pos, state)?.let { blockEntities[pos] = it }
        return true
    }

    fun m_7702_(pos: BlockPos) = blockEntities[pos]

    // Keeps the entity unless a listener cancels its joining
    fun addFreshEntity(entity: Entity): Boolean {
        if (MinecraftForge.EVENT_BUS.post(EntityJoinWorldEvent(entity, this))) return false
        byId[entity.m_142049_()] = entity
        return true
    }

    companion object {
        private val AIR = Block().m_49966_()
    }
}
