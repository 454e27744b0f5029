// Stand-in for the host game's GlStateManager: the blend factors.
package com.mojang.blaze3d.platform

/**
 * Only two factors of each kind here; the game's enums have many more.
 */
object GlStateManager {
    enum class SourceFactor { SRC_ALPHA, ONE }
    enum class DestFactor { ONE, ZERO }
}
