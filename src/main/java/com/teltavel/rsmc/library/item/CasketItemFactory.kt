/*
 * Each call builds an ItemLockbox with special-group props, then applies tint with CasketColor and
 * legacy with "item_casket".
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.eventhandler.legacy
import com.teltavel.rsmc.item.ItemLockbox
import com.teltavel.rsmc.library.item.colors.CasketColor
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint

val CasketItemFactory: () -> ItemLockbox = {
    ItemLockbox(ItemGroups.special.props).tint(CasketColor).legacy("item_casket")
}
