/*
 * Each call builds a new ItemDestroyer from magic-group props, with m_41503_(1000) and setNoRepair
 * applied, wired to the four Bonecrusher functions.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemDestroyer
import com.teltavel.rsmc.library.itemgroup.ItemGroups

val BonecrusherDestroyerFactory: () -> ItemDestroyer = {
    ItemDestroyer(
        props = ItemGroups.magic.props
            .m_41503_(1000)
            .setNoRepair(),
        weightFunction = BonecrusherWeightFunction,
        remainsFilter = BonecrusherRemainsFilter,
        sacrificeAction = BonecrusherSacrificeAction,
        dropFilter = BonecrusherDropFilter
    )
}
