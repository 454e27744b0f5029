package com.teltavel.rsmc.plugins.builtin.spells

import net.minecraft.Util
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.player.Player

/** Sends the message from the remote (client) side only, so a spell cast on both sides says it once. */
fun Player.sendRemoteMessage(message: Component) {
    if (f_19853_.f_46443_) m_6352_(message, Util.f_137441_)
}

/**
 * Wraps the string in a TextComponent, so the same client-only rule applies.
 */
fun Player.sendRemoteMessage(message: String) = sendRemoteMessage(TextComponent(message))
