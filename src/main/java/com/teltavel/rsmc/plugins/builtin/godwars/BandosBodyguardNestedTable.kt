/*
 * Fills a drop table builder with two weighted entries: 1000 to 1100 coins at weight 125, and
 * gw.unique.bandos at weight 3.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary

object BandosBodyguardNestedTable : (DropTables.Builder) -> Unit {
    override fun invoke(builder: DropTables.Builder) {
        ItemLibrary.coin.drops(1000, 1100).apply {
            builder.weighted(this, 125.0f)
        }
        builder.weighted("gw.unique.bandos", 3.0f)
    }

}
