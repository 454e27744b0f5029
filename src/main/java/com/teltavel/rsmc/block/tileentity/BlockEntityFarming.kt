package com.teltavel.rsmc.block.tileentity

import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.entity.BlockEntity
import java.util.UUID

// Who planted the plant and when, and whether it was composted
class BlockEntityFarming : BlockEntity() {
    var planter: UUID? = null
    var plantedAt = 0L
    var composted = false

    /**
     * Records who planted and when; until then planter is null and plantedAt is 0.
     */
    fun init(player: Player) {
        planter = player.m_142081_()
        plantedAt = player.f_19853_.m_46467_()
    }
}
