/*
 * Builds an ItemDestroyer in the farming group with 250 durability and repair disabled, wired to
 * the seed weight, matcher, plant-action and drop-roller functions.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemDestroyer
import com.teltavel.rsmc.library.itemgroup.ItemGroups

val SeedicideDestroyerFactory: () -> ItemDestroyer = {
    ItemDestroyer(
        ItemGroups.farming.props.durability(250).setNoRepair(),
        SeedicideWeightFunction,
        SeedHandfulMatcher,
        SeedPlantActionFinder,
        SeedicideDropRoller,
    )
}
