package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

/** A page of the skill guide. */
interface Guide

class TitledIcon(val stack: ItemStack)

/** A recipe page: the ingredient grid (columns x rows), a description, the result, its requirements. */
class RecipeGuide(
    val items: List<List<ItemStack>>,
    val size: Size,
    val description: List<Component>,
    val icon: TitledIcon,
    val requirements: SkillRequirements,
    val category: String?
) : Guide
