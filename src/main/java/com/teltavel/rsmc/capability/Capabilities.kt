package com.teltavel.rsmc.capability

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.ScriptDataMessage
import com.teltavel.rsmc.packets.StatusEffectsMessage
import java.util.WeakHashMap
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.network.PacketDistributor

/**
 * Per-owner data attached when the host attaches capabilities to an entity (or level).
 */
class Capability<T>(private val create: (Any) -> T) {
    private val data = WeakHashMap<Any, T>()

    fun attach(event: AttachCapabilitiesEvent<*>, owner: Any) {
        data[owner] = create(owner)
    }

    fun getFor(owner: Any): T? = data[owner]
}

/**
 * Values that scripts keep on an entity, or on a level (entity id -1).
 */
class ScriptData(val entityId: Int) {
    var tag = CompoundTag()

    fun sendPacket(send: (ScriptDataMessage) -> Unit) = send(ScriptDataMessage(entityId, tag))
}

/**
 * Status effects by name, with their remaining ticks.
 */
class StatusEffectData {
    val effects = HashMap<String, Int>()

    fun tick() {
        effects.replaceAll { _, ticks -> ticks - 1 }
        effects.values.removeIf { it <= 0 }
    }

    fun sendStatusEffects(entity: LivingEntity) = RSMCPacketHandler.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with { entity },
        StatusEffectsMessage(entity.m_142049_(), CompoundTag().apply { effects.forEach { (name, ticks) -> putInt(name, ticks) } })
    )
}

class CooldownData {
    private val cooldowns = HashMap<String, Long>()

    fun getCooldown(name: String) = cooldowns[name] ?: 0L

    fun setCooldown(name: String, value: Long) {
        cooldowns[name] = value
    }
}

object Capabilities {
    val scriptData = Capability { ScriptData((it as? Entity)?.m_142049_() ?: -1) }
    val statusEffects = Capability { StatusEffectData() }
    val cooldownData = Capability { CooldownData() }
    val rsmc = Capability { RSMCData() }
}
