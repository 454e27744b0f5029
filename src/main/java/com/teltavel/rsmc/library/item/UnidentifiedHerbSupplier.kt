/*
 * Creates a herblore DropRollingItem keyed by item.grimyHerb and tinted with the unidentified and
 * grime herb colors, in that order.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.DropRollingItem
import com.teltavel.rsmc.library.tint

val UnidentifiedHerbSupplier: () -> DropRollingItem = {
    DropRollingItem(
        Props.herblore,
        "item.grimyHerb"
    ).tint(intArrayOf(Colors.Herb.unidentified, Colors.Herb.grime))
}
