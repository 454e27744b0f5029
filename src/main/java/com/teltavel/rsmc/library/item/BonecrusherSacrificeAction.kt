/*
 * Yields the remains' sacrificeAction, or null when m_41720_() isn't an ItemRemains.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemRemains
import com.teltavel.rsmc.skill.action.SkillAction

import net.minecraft.world.item.ItemStack

val BonecrusherSacrificeAction: (ItemStack) -> SkillAction? = { (it.m_41720_() as? ItemRemains)?.sacrificeAction }
