/*
 * Returns the plant action of a stack whose item is an ItemSeed; for any other item the safe cast
 * yields null.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.skill.action.SkillAction
import net.minecraft.world.item.ItemStack

val SeedPlantActionFinder: (ItemStack) -> SkillAction? = { (it.item as? ItemSeed)?.plantAction }
