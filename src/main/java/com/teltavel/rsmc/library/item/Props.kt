package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.library.itemgroup.ItemGroup
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import net.minecraft.world.item.Item

// Fresh properties on every read, as callers change them
val ItemGroup.props get() = Item.Properties()

object Props {
    // New properties on every read, taken from the farming group.
    val farming get() = ItemGroups.farming.props
    // A new Properties on every read, so one item's changes never reach another.
    val herblore get() = Item.Properties()
    val tools get() = Item.Properties()
}
