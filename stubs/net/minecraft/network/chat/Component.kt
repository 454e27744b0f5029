// Stand-in for the host game's chat components: a literal text, or a translation key with its arguments.
package net.minecraft.network.chat

interface Component {
    // With no language loaded the key is its own text, as in the host
    fun getString(): String
}

class TextComponent(val text: String) : Component {
    override fun getString() = text
    override fun toString() = text
}

class TranslatableComponent(val key: String, vararg val args: Any?) : Component {
    override fun getString() = if (args.isEmpty()) key else key.format(*args.map { if (it is Component) it.getString() else it }.toTypedArray())
    override fun toString() = getString()
}
