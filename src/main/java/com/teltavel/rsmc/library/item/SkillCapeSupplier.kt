/*
 * Creates a skill cape in the magic group that stacks to one, and returns the result of the infix
 * tint with SkillCapeColor.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemSkillCape
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.item.colors.SkillCapeColor
import com.teltavel.rsmc.library.tint

val SkillCapeSupplier: () -> ItemSkillCape =
    { ItemSkillCape(ItemGroups.magic.props.stacksTo(1)) tint SkillCapeColor }
