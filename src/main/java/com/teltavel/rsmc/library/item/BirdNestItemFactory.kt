/*
 * Each call creates a new DropRollingItem from farming props and "item.birdNest".
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.DropRollingItem

val BirdNestItemFactory: () -> DropRollingItem = {
    DropRollingItem(
        Props.farming,
        "item.birdNest"
    )
}
