/*
 * Builds a sub-table where a 1000–1100 coin drop outweighs the Armadyl unique entry 124 to 3.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary

internal val ArmadylBodyguardNestedTable: DropTables.Builder.() -> Unit = {

    weighted(ItemLibrary.coin.drops(1000, 1100), 124f)
    weighted("gw.unique.armadyl", 3f)
}
