/*
 * Function object that, when invoked, builds a tinted ItemTalisman for the given rune kit in the
 * runecrafting group.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemTalisman
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.props
import com.teltavel.rsmc.library.itemgroup.ItemGroups

internal class RuneItemKitTalisman(private val runeItemKit: RuneItemKit) : () -> ItemTalisman {
    override fun invoke(): ItemTalisman {
        val item = ItemTalisman(ItemGroups.runecrafting.props, runeItemKit)

        // tint receives white first and the kit's color second.
        return item.tint(0xFFFFFF, runeItemKit.color)
    }
}
