package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

/** A page of the skill guide. */
interface Guide

/**
 * The icon a recipe page shows for its result.
 */
class TitledIcon(stack: ItemStack)

/** A recipe page: the ingredient grid (columns x rows), a description, the result, its requirements. */
class RecipeGuide(
    items: List<List<ItemStack>>,
    size: Size,
    description: List<Component>,
    icon: TitledIcon,
    requirements: SkillRequirements,
    category: String?
) : Guide
