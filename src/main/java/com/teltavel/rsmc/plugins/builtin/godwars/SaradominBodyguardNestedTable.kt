/*
 * Defines a two-entry weighted table that the bodyguard table nests as a single entry of its own.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary

/**
 * Weights total 128: coins take 125 and the saradomin unique key takes 3.
 */
internal val SaradominBodyguardNestedTable: (DropTables.Builder) -> (Unit) = {
    it.weighted(
        ItemLibrary.coin.drops(
            amount = 1000..1100
        ), weight = 125f
    )
    it.weighted("gw.unique.saradomin", weight = 3f)
}
