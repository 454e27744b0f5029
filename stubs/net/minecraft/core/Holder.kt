// Stand-in for the host game's Holder and HolderSet: a held registry value and a set of them.
package net.minecraft.core

class Holder<T>(val value: T) {
    companion object {
        @JvmStatic
        fun <T> m_205709_(value: T) = Holder(value)
    }
}

class HolderSet<T> {
    companion object {
        @JvmStatic
        fun <T> m_205809_() = HolderSet<T>()
    }
}
