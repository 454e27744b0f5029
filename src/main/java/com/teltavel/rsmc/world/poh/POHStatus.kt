/*
 * Sorts a player by the path of their current level: NOT_POH outside any poh level, OWNER in the
 * level keyed by their own UUID, otherwise NOT_OWNER.
 */
package com.teltavel.rsmc.world.poh

import com.teltavel.rsmc.library.dimension.DimensionLibrary
import net.minecraft.world.entity.player.Player

enum class POHStatus {
    OWNER,
    NOT_OWNER,
    NOT_POH;

    companion object {
        private const val POH = "poh"

        fun getPOHStatus(player: Player): POHStatus {
            val dimension = player.f_19853_.m_46472_().m_135782_().m_135815_()
            // A path like poh/<uuid> gives poh here; a path with no slash is compared whole.
            if (dimension.substringBefore('/') != POH) {
                return NOT_POH
            }
            return if (player.f_19853_.m_46472_() == DimensionLibrary.poh.getLevelKey(player.m_142081_())) OWNER else NOT_OWNER
        }
    }
}
