package com.teltavel.rsmc.packets

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.PacketDistributor

/**
 * Sends messages to the client in the same process: each is encoded to a buffer, decoded and handled there.
 */
object RSMCPacketHandler {
    private val handlers = HashMap<Class<*>, GenericPacketHandler<*>>()

    /**
     * send drops any message whose class is not listed here.
     */
    fun register() = listOf(SetCooldown, MobDataMessage, RSMCPlayerDataMessage, RSMCEquipmentMessage, StatusEffectsMessage, ScriptDataMessage)
        .forEach { handlers[it.messageClass] = it }

    fun <MSG : Any> send(target: PacketDistributor.PacketTarget, message: MSG) {
        @Suppress("UNCHECKED_CAST")
        val handler = handlers[message.javaClass] as GenericPacketHandler<MSG>? ?: return
        val buffer = FriendlyByteBuf()
        handler.encode(message, buffer)
        // A round trip through the buffer, so every send runs both encode and decode.
        handler.handleClient(handler.decode(buffer))
    }
}
