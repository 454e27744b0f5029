package com.teltavel.rsmc.capability

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.ScriptDataMessage
import com.teltavel.rsmc.packets.StatusEffectsMessage
import com.teltavel.rsmc.skill.Skills
import java.util.WeakHashMap
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.network.PacketDistributor

/**
 * Data that the host saves with its owner and reads back when the owner is loaded.
 */
interface SavedData {
    fun writeToNBT(tag: CompoundTag)

    fun readFromNBT(tag: CompoundTag)
}

/**
 * Per-owner data attached when the host attaches capabilities to an entity (or level); data with a
 * saved form is handed to the host under "rsmc:<name>", so it is saved with its owner.
 */
class Capability<T>(private val name: String, private val create: (Any) -> T) {
    /**
     * Weak keys: an entry goes once its owner is no longer referenced, so this map never keeps an
     * entity or level alive.
     */
    private val data = WeakHashMap<Any, T>()

    fun attach(event: AttachCapabilitiesEvent<*>, owner: Any) {
        // A new value on every attach replaces any earlier one for the same owner.
        val value = create(owner)
        data[owner] = value
        // Only SavedData values are handed to the host; the others live only in this map and are
        // never saved.
        if (value is SavedData) event.addCapability(ResourceLocation("rsmc", name), object : ICapabilitySerializable<CompoundTag> {
            // Each save writes into a fresh tag.
            override fun serializeNBT() = CompoundTag().also { value.writeToNBT(it) }

            override fun deserializeNBT(nbt: CompoundTag) = value.readFromNBT(nbt)
        })
    }

    /**
     * Null for an owner that was never attached.
     */
    fun getFor(owner: Any): T? = data[owner]
}

/**
 * Values that scripts keep on an entity, or on a level (entity id -1).
 */
class ScriptData(val entityId: Int) : SavedData {
    var tag = CompoundTag()

    fun sendPacket(send: (ScriptDataMessage) -> Unit) = send(ScriptDataMessage(entityId, tag))

    /**
     * Stores a copy, so later changes to tag do not alter what was written.
     */
    override fun writeToNBT(tag: CompoundTag) = tag.put("data", this.tag.copy())

    override fun readFromNBT(tag: CompoundTag) {
        // getCompound gives an empty tag when "data" is missing, so tag is never null.
        this.tag = tag.getCompound("data")
    }
}

/**
 * Status effects by name, with their remaining ticks.
 */
class StatusEffectData {
    /**
     * Not SavedData, so effects are not kept across saves.
     */
    val effects = HashMap<String, Int>()

    fun tick() {
        effects.replaceAll { _, ticks -> ticks - 1 }
        // Every effect loses one tick per call and is removed at 0 or below, so an effect set to 1
        // is gone after one tick.
        effects.values.removeIf { it <= 0 }
    }

    fun sendStatusEffects(entity: LivingEntity) = RSMCPacketHandler.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with { entity },
        StatusEffectsMessage(entity.m_142049_(), CompoundTag().apply { effects.forEach { (name, ticks) -> putInt(name, ticks) } })
    )
}

class CooldownData : SavedData {
    private val cooldowns = HashMap<String, Long>()

    fun getCooldown(name: String) = cooldowns[name] ?: 0L

    fun setCooldown(name: String, value: Long) {
        cooldowns[name] = value
    }

    /**
     * Each cooldown name becomes its own key in the tag.
     */
    override fun writeToNBT(tag: CompoundTag) = cooldowns.forEach { (name, value) -> tag.putLong(name, value) }

    /**
     * Read entries are added over what is already there; names missing from the tag keep their
     * value.
     */
    override fun readFromNBT(tag: CompoundTag) = tag.allKeys.forEach { cooldowns[it] = tag.getLong(it) }
}

object Capabilities {
    /**
     * Owners that are not entities, such as levels, get -1.
     */
    val scriptData = Capability("script_data") { ScriptData((it as? Entity)?.m_142049_() ?: -1) }
    val statusEffects = Capability("status_effects") { StatusEffectData() }
    val cooldownData = Capability("cooldowns") { CooldownData() }
    // A player's data holds every skill
    val rsmc = Capability("rsmc") { owner -> RSMCData().apply { if (owner is Player) Skills.forEach { skills.get(it) } } }
}
