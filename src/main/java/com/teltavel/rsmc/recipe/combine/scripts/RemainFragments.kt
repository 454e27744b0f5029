/*
 * Lets a chisel break an accepted item into fragments of an output item, with the fragment count
 * taken from experience stored in the item's tag. getResult first checks the active slot for the
 * chisel and the passive slot for an accepted input, and only then reads the tag. When the result
 * is applied, one passive item is consumed. The guide shows the chisel beside all accepted inputs.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

import org.jline.terminal.Size

class RemainFragments(private val inputs: List<Item>, private val output: Item) : RecipeScript {
    override fun getResult(player: Player, items: List<ItemStack>, gridSize: Int): RecipeResult? {
        // Slot 0 must hold the chisel and slot 1 the item being broken, so at least two stacks are
        // expected.
        val active = items[0]
        val passive = items[1]
        if (active.item != ItemLibrary.chisel.get()) return null
        if (!inputs.contains(passive.item)) return null

        // An item without NBT data has no stored experience and gives nothing.
        val tag = passive.tag ?: return null
        val xp = tag.getDouble("exp")

        // Fragment count is the stored experience times ten, truncated. An "exp" of 2.35 gives 23
        // fragments; a missing key reads as 0, and no fragments give no result.
        val result = output.getStacks((xp * 10).toInt()).ifEmpty { return null }
        // Applying the result removes one item from the passive stack; this callback leaves the
        // chisel stack alone.
        return RecipeResult(result, 0, 1.0) { _, _ ->
            passive.count--
        }
    }

    override fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide =
        RecipeGuide(
            listOf(listOf(
                ItemLibrary.chisel.get().stack()
            ), inputs.map { it.stack() }),
            Size(2, 1),
            listOf(TranslatableComponent("guide.recipe.combine.description")),
            TitledIcon(output.stack()),
            requirements,
            category = category
        )

    override fun getProperties() = propMap(::inputs, ::output)
}
