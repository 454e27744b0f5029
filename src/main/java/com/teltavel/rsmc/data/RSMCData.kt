package com.teltavel.rsmc.data

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.capability.SavedData
import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetCooldown
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.SkillsData
import com.teltavel.rsmc.skill.prayer.PrayerData
import com.teltavel.rsmc.util.getStringOrNull
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.food.FoodData
import net.minecraftforge.network.PacketDistributor

/**
 * The mod's data on one living entity: skills, equipment, prayer, slayer task and mob variant.
 */
class RSMCData : SavedData {
    val skills = SkillsData()
    /**
     * Equipment and prayer are given this object so they can reach its other parts.
     */
    val equipment = Equipment(this)
    val prayer = PrayerData(this)
    val slayer = SlayerData()
    var variant: MobVariant? = null
    var injectDrops = false

    /**
     * Clears boosts and drains, and fills prayer points and health.
     */
    fun refillStats(entity: LivingEntity) {
        // Boosts are cleared first, so the prayer level is read after they are gone.
        skills.all.forEach { it.boost = 0 }
        // 0 for an entity without the prayer skill.
        prayer.points = skills.getOrNull(Skills.PRAYER)?.currentLevel?.toDouble() ?: 0.0
        entity.m_21153_(entity.m_21233_())
    }

    /**
     * Only skills, equipment and variant are written; slayer data and injectDrops are not.
     */
    override fun writeToNBT(tag: CompoundTag) {
        // Skills get their own sub-tag, while equipment writes into the top tag beside "skills"
        // and "variant".
        tag.put("skills", CompoundTag().also { skills.writeToNBT(it) })
        equipment.writeToNBT(tag)
        // No key is written when there is no variant.
        variant?.let { tag.putString("variant", it.name) }
    }

    override fun readFromNBT(tag: CompoundTag) {
        skills.readFromNBT(tag.getCompound("skills"))
        equipment.readFromNBT(tag)
        // A missing key leaves variant null.
        variant = tag.getStringOrNull("variant")?.let { MobVariants[it] }
    }
}

class SlayerData {
    var entityTypes: Collection<EntityType<*>> = emptyList()
    var remaining = 0

    /**
     * False once remaining reaches 0, whatever the entity type.
     */
    fun isValidForAssignment(entity: LivingEntity) = remaining > 0 && entity.m_6095_() in entityTypes
}

enum class RSMCEquipmentSlot { CAPE, GLOVES, NECK, HAND, AMMO, HEAD, CHEST, LEGS, FEET }

/**
 * Hunger that never changes; players' food data is replaced with it.
 */
object EmptyFoodStats : FoodData()

// Every living entity gets its data attached as the host creates it (players through PlayerEventHandler)
val LivingEntity.rsmc: RSMCData
    get() = Capabilities.rsmc.getFor(this)!!

fun Player.getRsmc() = rsmc

/**
 * Absolute game time until which the named cooldown runs; 0 when none is set.
 */
fun LivingEntity.getCooldown(key: String) = Capabilities.cooldownData.getFor(this)?.getCooldown(key) ?: 0L

/**
 * Without this name, the extension would compile to the same JVM signature as the top-level
 * setCooldown below.
 */
@JvmName("setCooldownOf")
fun LivingEntity.setCooldown(key: String, value: Long) = setCooldown(this, key, value)

/**
 * Stores the cooldown and, on the server, syncs it to the entity's trackers.
 */
fun setCooldown(entity: LivingEntity, key: String, value: Long) {
    // Stored only when the entity has cooldown data; the sync below does not depend on that.
    Capabilities.cooldownData.getFor(entity)?.setCooldown(key, value)
    // A client-side call only stores the value locally.
    if (!entity.f_19853_.f_46443_) {
        RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with { entity }, SetCooldown(entity.m_142049_(), key, value))
    }
}
