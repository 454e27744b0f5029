package com.teltavel.rsmc.skill

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity
import kotlin.math.floor
import kotlin.math.pow

/**
 * Experience needed for a level, by the classic curve: level 2 needs 83, level 99 needs 13,034,431.
 */
fun xpForLevel(level: Int) = floor((1 until level).sumOf { floor(it + 300 * 2.0.pow(it / 7.0)) } / 4)

/**
 * One skill's state on an entity: the base level, its experience and a temporary boost (negative when drained).
 */
class SkillEntry(var currentLevel: Int, var experience: Double = xpForLevel(currentLevel)) {
    var boost = 0

    // Never below 0, even when a drain exceeds the level.
    val effectiveLevel: Int
        get() = (currentLevel + boost).coerceAtLeast(0)

    fun boostLevel(delta: Int, entity: LivingEntity) {
        boost += delta
    }

    fun addExperience(amount: Double) {
        experience += amount
        // Loops so that one large gain can raise several levels. It stops at 99, though experience
        // keeps growing.
        while (currentLevel < 99 && experience >= xpForLevel(currentLevel + 1)) currentLevel++
    }
}

/**
 * Base cooldown in ticks, shortened as the level rises (level 100 halves it); the base when the skill is absent.
 */
fun SkillEntry?.getCooldown(base: Int): Long = base * 100L / (100 + (this?.effectiveLevel ?: 0))

class SkillsData {
    private val entries = LinkedHashMap<Skill, SkillEntry>()

    val all: Collection<SkillEntry>
        get() = entries.values

    fun getOrNull(skill: Skill) = entries[skill]

    // The first read creates the entry, so reading alone adds the skill to saved data.
    fun get(skill: Skill) = entries.getOrPut(skill) { SkillEntry(skill.startLevel) }

    fun writeToNBT(tag: CompoundTag) = entries.forEach { (skill, entry) ->
        tag.put(skill.name, CompoundTag().apply {
            putInt("level", entry.currentLevel)
            putInt("boost", entry.boost)
            putDouble("xp", entry.experience)
        })
    }

    // Names that Skills does not know are skipped, so they are lost on the next write.
    fun readFromNBT(tag: CompoundTag) = tag.m_128431_().forEach { name ->
        val skill = Skills[name] ?: return@forEach
        val nbt = tag.getCompound(name)
        // Experience is taken as saved rather than derived from the level.
        entries[skill] = SkillEntry(nbt.getInt("level"), nbt.getDouble("xp")).apply { boost = nbt.getInt("boost") }
    }
}
