// Stand-in for the host game's FriendlyByteBuf: a sequential buffer over netty's ByteBuf.
package net.minecraft.network

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

class FriendlyByteBuf {
    private val source: ByteBuf = Unpooled.buffer()

    fun writeInt(value: Int) {
        source.writeInt(value)
    }

    fun readInt() = source.readInt()

    fun writeLong(value: Long) {
        source.writeLong(value)
    }

    fun readLong() = source.readLong()

    // Strings are a length-prefixed UTF-8 byte run
    fun m_130070_(value: String) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        source.writeInt(bytes.size)
        source.writeBytes(bytes)
    }

    fun m_130277_(): String = ByteArray(source.readInt()).also { source.readBytes(it) }.toString(Charsets.UTF_8)
}
