// Stand-in for the host game's Entity: an id, a uuid, tags, persistent data and a position in a level; saved and loaded
// with its persistent data and attached capabilities.
package net.minecraft.world.entity

import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.AttachCapabilitiesEvent

open class Entity(private val type: EntityType<*>, level: Level) {
    var f_19853_: Level = level
    var f_19802_ = 0
    var persistentData = CompoundTag()
        private set
    var position = Vec3(0.0, 0.0, 0.0)
    private val id = ++lastId
    private val uuid = UUID.randomUUID()
    private val tags = HashSet<String>()

    // The host gathers an entity's capabilities as it is constructed
    private val capabilities = AttachCapabilitiesEvent(Entity::class.java, this).also { MinecraftForge.EVENT_BUS.post(it) }.capabilities

    /**
     * Only persistent data and capabilities are written here; the game also saves position, motion
     * and the rest.
     */
    fun saveWithoutId(tag: CompoundTag) = tag.apply {
        put("ForgeData", persistentData.copy())
        put("ForgeCaps", CompoundTag().also { caps -> capabilities.forEach { (key, cap) -> caps.put("$key", cap.serializeNBT()) } })
    }

    fun load(tag: CompoundTag) {
        persistentData = tag.getCompound("ForgeData").copy()
        val caps = tag.getCompound("ForgeCaps")
        capabilities.forEach { (key, cap) -> if (caps.contains("$key")) cap.deserializeNBT(caps.getCompound("$key")) }
    }

    fun m_142049_() = id
    fun m_142081_(): UUID = uuid
    fun m_6095_(): EntityType<*> = type
    fun m_19880_(): MutableSet<String> = tags
    fun m_20182_() = position
    open fun m_6352_(message: Component, id: UUID) {}

    companion object {
        private var lastId = 0
    }
}
