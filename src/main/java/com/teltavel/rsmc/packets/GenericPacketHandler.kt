/*
 * Per-message contract: decode must read back what encode wrote, in order; handleClient applies
 * the result.
 */
package com.teltavel.rsmc.packets

import net.minecraft.network.FriendlyByteBuf

abstract class GenericPacketHandler<T : Any> {
    abstract val messageClass: Class<T>

    abstract fun encode(packet: T, buffer: FriendlyByteBuf)

    abstract fun decode(buffer: FriendlyByteBuf): T

    abstract fun handleClient(packet: T)
}
