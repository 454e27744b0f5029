package com.teltavel.rsmc.util

import net.minecraft.nbt.CompoundTag

/**
 * A tag type by its NBT id, with the reader for a key known to hold it.
 */
class NBTType<T>(val id: Int, val read: CompoundTag.(String) -> T)

object NBTTypes {
    // 99 matches any numeric tag
    val int = NBTType(99) { getInt(it) }
    val string = NBTType(8) { getString(it) }
    val compound = NBTType(10) { getCompound(it) }
}

/**
 * The tag under key when it is present with the given type, else null.
 */
fun <T> CompoundTag.getOrNull(type: NBTType<T>, key: String): T? = if (contains(key, type.id)) type.read(this, key) else null

/**
 * Any numeric tag passes the id 99 check, so a stored long or double is read through getInt.
 */
fun CompoundTag.getIntOrNull(key: String) = getOrNull(NBTTypes.int, key)

/**
 * A key holding some other tag type gives null here rather than the reader's empty default.
 */
fun CompoundTag.getStringOrNull(key: String) = getOrNull(NBTTypes.string, key)

fun CompoundTag.getCompoundOrNull(key: String) = getOrNull(NBTTypes.compound, key)
