/*
 * Gives the POH dimension data under the library's name.
 */
package com.teltavel.rsmc.library.dimension

import com.teltavel.rsmc.world.poh.POHDimensionData

object DimensionLibrary {
    val poh = POHDimensionData
}
