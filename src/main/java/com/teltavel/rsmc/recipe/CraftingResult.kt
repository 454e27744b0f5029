package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player

class CraftingResult(val requirements: SkillRequirements, recipeType: RecipeType, val result: RecipeResult) {
    /**
     * Takes the inputs, and on success gives the output and the requirements' experience (on the
     * server). A failed roll loses the inputs. False when the player does not meet the requirements.
     */
    fun use(player: Player, inventory: Inventory): Boolean {
        if (!requirements.checkAndNotify(player)) return false
        // Inputs are consumed before the roll, so a failed roll still costs them.
        result.onCraft(player, inventory)
        // With a successRate of 0.75, a nextDouble of 0.75 or more fails, a quarter of the time.
        // It still returns true because the craft was attempted.
        if (player.m_21187_().nextDouble() >= result.successRate) return true
        val manager = PlayerInventoryManager(player)
        result.output.forEach { manager.addItem(it) }
        // Experience is applied on the server side only, so it is not granted twice.
        if (!player.f_19853_.f_46443_) requirements.applyAll(player)
        return true
    }
}
