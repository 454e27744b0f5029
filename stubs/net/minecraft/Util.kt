// Stand-in for the host game's Util: the nil UUID that chat messages are sent with.
package net.minecraft

import java.util.UUID

object Util {
    @JvmField
    val f_137441_: UUID = UUID(0L, 0L)
}
