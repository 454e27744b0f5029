/*
 * Accepts a stack only when its m_41720_() is an ItemRemains.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemRemains

import net.minecraft.world.item.ItemStack

val BonecrusherRemainsFilter: (ItemStack) -> Boolean = { it.m_41720_() is ItemRemains }
