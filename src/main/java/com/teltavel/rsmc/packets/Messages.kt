/*
 * Holds the client-bound messages and the tag wire format they share. writeTag and readTag move a
 * CompoundTag as a count, then a key, type id and value for each entry. TagMessageHandler reduces
 * a message to an entity id plus such a tag. Each handleClient finds the living entity, or the
 * level, on the client side and replaces its data with the message's data.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.rsmc
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

// Tags go over the wire as key, type id and value, recursively for nested compounds.
fun FriendlyByteBuf.writeTag(tag: CompoundTag) {
    // The count lets readTag loop a known number of times.
    writeInt(tag.allKeys.size)
    tag.allKeys.forEach { key ->
        val type = tag.getTagType(key).toInt()
        m_130070_(key)
        writeInt(type)
        // Other type ids write nothing after the id, and readTag reads nothing for them either.
        // The stream stays aligned but the entry is lost: an int "a" next to an entry "b" of an
        // unlisted type comes back with only "a".
        when (type) {
            1 -> writeInt(if (tag.getBoolean(key)) 1 else 0)
            3 -> writeInt(tag.getInt(key))
            4 -> writeLong(tag.getLong(key))
            // Raw bits keep the double exact through a long.
            6 -> writeLong(tag.getDouble(key).toRawBits())
            8 -> m_130070_(tag.getString(key))
            10 -> writeTag(tag.getCompound(key))
        }
    }
}

/**
 * Must read the fields in exactly the order writeTag writes them.
 */
fun FriendlyByteBuf.readTag(): CompoundTag = CompoundTag().also { tag ->
    repeat(readInt()) {
        val key = m_130277_()
        when (readInt()) {
            1 -> tag.putBoolean(key, readInt() != 0)
            3 -> tag.putInt(key, readInt())
            4 -> tag.putLong(key, readLong())
            6 -> tag.putDouble(key, Double.fromBits(readLong()))
            8 -> tag.putString(key, m_130277_())
            10 -> tag.put(key, readTag())
        }
    }
}

/**
 * Read afresh on each use. When it is null, clientEntity is null too, and every handler here
 * returns without effect.
 */
private val clientLevel get() = Minecraft.m_91087_().f_91073_

/**
 * Missing or non-living entities give null.
 */
private fun clientEntity(id: Int) = clientLevel?.m_6815_(id) as? LivingEntity

/**
 * A message of an entity id and a tag.
 */
abstract class TagMessageHandler<T : Any>(
    override val messageClass: Class<T>,
    private val create: (Int, CompoundTag) -> T,
    private val id: (T) -> Int,
    private val tag: (T) -> CompoundTag
) : GenericPacketHandler<T>() {
    /**
     * The id goes before the tag; decode reads them in the same order.
     */
    override fun encode(packet: T, buffer: FriendlyByteBuf) {
        buffer.writeInt(id(packet))
        buffer.writeTag(tag(packet))
    }

    override fun decode(buffer: FriendlyByteBuf) = create(buffer.readInt(), buffer.readTag())
}

class MobDataMessage(val entityId: Int, val nbt: CompoundTag) {
    companion object : TagMessageHandler<MobDataMessage>(MobDataMessage::class.java, ::MobDataMessage, { it.entityId }, { it.nbt }) {
        override fun handleClient(packet: MobDataMessage) {
            clientEntity(packet.entityId)?.rsmc?.readFromNBT(packet.nbt)
        }
    }
}

class RSMCPlayerDataMessage(val entityId: Int, val data: RSMCData) {
    companion object : TagMessageHandler<RSMCPlayerDataMessage>(
        RSMCPlayerDataMessage::class.java,
        { id, tag -> RSMCPlayerDataMessage(id, RSMCData().apply { readFromNBT(tag) }) },
        { it.entityId },
        { CompoundTag().apply { it.data.writeToNBT(this) } }
    ) {
        override fun handleClient(packet: RSMCPlayerDataMessage) {
            // The data round-trips: decode turns the tag into an RSMCData, and this turns it back
            // into a tag for the entity to read.
            clientEntity(packet.entityId)?.rsmc?.readFromNBT(CompoundTag().apply { packet.data.writeToNBT(this) })
        }
    }
}

class StatusEffectsMessage(val entityId: Int, val effects: CompoundTag) {
    companion object : TagMessageHandler<StatusEffectsMessage>(StatusEffectsMessage::class.java, ::StatusEffectsMessage, { it.entityId }, { it.effects }) {
        override fun handleClient(packet: StatusEffectsMessage) {
            val data = Capabilities.statusEffects.getFor(clientEntity(packet.entityId) ?: return) ?: return
            // Cleared first, so the message is the full set and effects absent from it are
            // dropped; values are read as ints.
            data.effects.clear()
            packet.effects.allKeys.forEach { data.effects[it] = packet.effects.getInt(it) }
        }
    }
}

/**
 * Script data of an entity, or of the level when the id is -1.
 */
class ScriptDataMessage(val entityId: Int, val tag: CompoundTag) {
    companion object : TagMessageHandler<ScriptDataMessage>(ScriptDataMessage::class.java, ::ScriptDataMessage, { it.entityId }, { it.tag }) {
        override fun handleClient(packet: ScriptDataMessage) {
            // Any negative id, not only -1, targets the level.
            val owner: Any = (if (packet.entityId < 0) clientLevel else clientEntity(packet.entityId)) ?: return
            Capabilities.scriptData.getFor(owner)?.tag = packet.tag
        }
    }
}

/**
 * Changed custom equipment slots of the receiving player, by its entity id.
 */
class RSMCEquipmentMessage(val entityId: Int, val data: Array<Data>) {
    class Data(val slot: RSMCEquipmentSlot, val stack: ItemStack)

    companion object : GenericPacketHandler<RSMCEquipmentMessage>() {
        override val messageClass = RSMCEquipmentMessage::class.java

        override fun encode(packet: RSMCEquipmentMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeInt(packet.data.size)
            packet.data.forEach {
                buffer.writeInt(it.slot.ordinal)
                buffer.writeTag(it.stack.save(CompoundTag()))
            }
        }

        /**
         * Arguments evaluate left to right, so the entity id is read before the count, matching
         * encode.
         */
        override fun decode(buffer: FriendlyByteBuf) = RSMCEquipmentMessage(buffer.readInt(), Array(buffer.readInt()) {
            // Slots travel as ordinals, so both sides need the same enum order; an index past the
            // end throws.
            Data(RSMCEquipmentSlot.values()[buffer.readInt()], ItemStack.of(buffer.readTag()))
        })

        override fun handleClient(packet: RSMCEquipmentMessage) {
            val inventory = (clientEntity(packet.entityId) ?: return).rsmc.equipment.inventory
            // Only the listed slots change. Each goes in at its ordinal, the same indexing
            // MobVariant.joinLevel uses.
            packet.data.forEach { inventory.m_6836_(it.slot.ordinal, it.stack) }
        }
    }
}
