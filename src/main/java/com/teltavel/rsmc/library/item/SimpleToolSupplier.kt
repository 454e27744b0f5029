/*
 * Creates an ItemArtisan from Props.tools with durability set to 250.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemArtisan

val SimpleToolSupplier: () -> ItemArtisan = {
    ItemArtisan(
        Props.tools.durability(250)
    )
}
