// Stand-in for the host game's NBT: a compound tag that keeps strings, numbers, booleans and nested compounds by key.
package net.minecraft.nbt

interface Tag

class CompoundTag : Tag {
    /**
     * Keys keep insertion order here; the game's compound uses a hash map with no set order.
     */
    private val tags = LinkedHashMap<String, Any>()

    val allKeys: Set<String> get() = tags.keys

    fun contains(key: String) = key in tags

    // Type ids as the host numbers them: 1 byte/boolean, 3 int, 4 long, 6 double, 8 string, 10 compound, 99 any number
    fun getTagType(key: String): Byte = when (tags[key]) {
        is Byte -> 1
        is Int -> 3
        is Long -> 4
        is Double -> 6
        is String -> 8
        is CompoundTag -> 10
        else -> 0
    }

    fun contains(key: String, type: Int) = getTagType(key).toInt().let { it == type || type == 99 && it in 1..6 }

    fun put(key: String, tag: Tag) {
        tags[key] = tag
    }

    fun putString(key: String, value: String) {
        tags[key] = value
    }

    fun putInt(key: String, value: Int) {
        tags[key] = value
    }

    fun putLong(key: String, value: Long) {
        tags[key] = value
    }

    fun putDouble(key: String, value: Double) {
        tags[key] = value
    }

    fun putBoolean(key: String, value: Boolean) {
        tags[key] = (if (value) 1 else 0).toByte()
    }

    // Missing or mistyped keys read as the empty value, as in the host
    fun getString(key: String) = tags[key] as? String ?: ""
    fun getInt(key: String) = (tags[key] as? Number)?.toInt() ?: 0
    fun getLong(key: String) = (tags[key] as? Number)?.toLong() ?: 0L
    fun getDouble(key: String) = (tags[key] as? Number)?.toDouble() ?: 0.0
    fun getBoolean(key: String) = getInt(key) != 0
    fun getCompound(key: String) = tags[key] as? CompoundTag ?: CompoundTag()

    fun remove(key: String) {
        tags.remove(key)
    }

    fun copy(): CompoundTag = CompoundTag().also { copy ->
        tags.forEach { (key, value) -> copy.tags[key] = if (value is CompoundTag) value.copy() else value }
    }

    fun m_128461_(key: String) = getString(key)
    fun m_128471_(key: String) = getBoolean(key)
    fun m_128379_(key: String, value: Boolean) = putBoolean(key, value)
    fun m_128431_() = allKeys
    fun m_128454_(key: String) = getLong(key)
    fun m_128469_(key: String) = getCompound(key)
    fun m_128473_(key: String) = remove(key)
    fun m_128359_(key: String, value: String) = putString(key, value)
    fun m_128405_(key: String, value: Int) = putInt(key, value)
    fun m_128365_(key: String, tag: Tag) = put(key, tag)

    override fun equals(other: Any?) = other is CompoundTag && tags == other.tags
    override fun hashCode() = tags.hashCode()
    /**
     * Prints the underlying map, not the game's text tag format.
     */
    override fun toString() = tags.toString()
}
