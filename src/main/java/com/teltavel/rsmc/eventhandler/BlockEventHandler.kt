package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.skill.action.SkillActions
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Runs the break action that SkillActions holds for a broken block: a player without the levels
 * has the break cancelled, otherwise the action is completed.
 */
object BlockEventHandler {
    @SubscribeEvent
    fun breakBlock(event: BlockEvent.BreakEvent) {
        // Keyed by "break:" plus the block's registry name, so each block has at most one break
        // action.
        val action = SkillActions["break:${event.state.m_60734_().registryName}"] ?: return
        if (!action.checkAndNotify(event.player)) {
            // Cancelling keeps the block in place and skips onComplete.
            event.isCanceled = true
            return
        }
        action.onComplete(event.player)
    }
}
