// Stand-in for the host game's GameRules: a level's boolean rules, each off until set.
package net.minecraft.world.level

class GameRules {
    class Key

    private val values = HashMap<Key, Boolean>()

    /**
     * An unset rule reads false here; the game's rules start from their defaults.
     */
    fun m_46207_(key: Key) = values[key] ?: false

    operator fun set(key: Key, value: Boolean) {
        values[key] = value
    }

    companion object {
        val f_46133_ = Key()
    }
}
