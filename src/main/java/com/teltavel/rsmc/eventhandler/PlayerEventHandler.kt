package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.data.rsmc
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Players' own rsmc data, which EntityEventHandler leaves out: attached so it is saved with the
 * player, and copied to the new player the host makes on respawn.
 */
object PlayerEventHandler {
    @SubscribeEvent
    fun attachPlayerData(event: AttachCapabilitiesEvent<Entity>) {
        // Entities that are not players are left to EntityEventHandler.
        val player = event.`object` as? Player ?: return
        Capabilities.rsmc.attach(event, player)
    }

    @SubscribeEvent
    fun playerClone(event: PlayerEvent.Clone) {
        // Copied through a write and a read, so the new player gets only what writeToNBT keeps;
        // slayer data is not carried over.
        event.player.rsmc.readFromNBT(CompoundTag().also { event.original.rsmc.writeToNBT(it) })
    }
}
