/*
 * Carries a named cooldown value for one entity from the server side to the client. The encode
 * method writes the int, the string and the long in a fixed order, and decode must read them in
 * that same order to keep the fields aligned. On the client, the packet is dropped without error
 * if there is no level, the id does not resolve to a living entity, or the entity lacks cooldown
 * data.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.capability.Capabilities

import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

class SetCooldown(
    private val entityId: Int,
    private val cooldown: String,
    private val value: Long
) {
    companion object : GenericPacketHandler<SetCooldown>() {
        override val messageClass = SetCooldown::class.java

        override fun encode(packet: SetCooldown, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.m_130070_(packet.cooldown)
            buffer.writeLong(packet.value)
        }

        override fun decode(buffer: FriendlyByteBuf): SetCooldown {
            val entityId = buffer.readInt()
            val cooldown = buffer.m_130277_()
            val value = buffer.readLong()
            return SetCooldown(entityId, cooldown, value)
        }

        override fun handleClient(packet: SetCooldown) {
            val minecraft = Minecraft.m_91087_()
            val level = minecraft.f_91073_ ?: return
            val entity = level.m_6815_(packet.entityId) as? LivingEntity ?: return
            Capabilities.cooldownData.getFor(entity)?.setCooldown(packet.cooldown, packet.value)
        }
    }
}
