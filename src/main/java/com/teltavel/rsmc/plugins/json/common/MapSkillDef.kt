/*
 * Saves and loads one skill requirement as an NBT compound with a level and an experience entry.
 * read turns a missing level into 0, and getDouble gives 0.0 for missing experience.
 */
package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.util.getIntOrNull
import net.minecraft.nbt.CompoundTag

/**
 * One skill's requirement: the level needed and the experience given.
 */
class MapSkillDef(val level: Int = 0, val experience: Double = 0.0) {
    fun write() = CompoundTag().apply {
        m_128405_(LEVEL, level)
        putDouble(EXPERIENCE, experience)
    }

    companion object {
        private const val LEVEL = "level"
        private const val EXPERIENCE = "experience"

        fun read(tag: CompoundTag) = MapSkillDef(tag.getIntOrNull(LEVEL) ?: 0, tag.getDouble(EXPERIENCE))
    }
}
