/*
 * Spell that smelts items by trying the configured recipe ids in order. It uses the first recipe
 * the player can access that yields a result for their inventory. Unknown ids, inaccessible
 * recipes and recipes with no result are skipped. The chosen recipe's requirements, type and
 * result are bundled into a CraftingResult and applied to the player's inventory. If no recipe is
 * found, or the result can't be used, the player gets a message and the cast returns false.
 */
package com.teltavel.rsmc.plugins.builtin.spells.standard.scripts

import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.grid.Recipes
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.player.Player

class SuperheatItem(val recipes: List<String>) : SpellScript {
    /**
     * Built once at construction, and every getProperties call returns this same map.
     */
    private val properties = propMap(::recipes)

    override fun onSpellCast(context: SpellContext): Boolean {
        val player = context.player ?: return false

        val inv = PlayerInventoryManager(player)

        var data: CraftingResult? = null

        val wrappedPlayer = player.getWrapped()

        for (id in recipes) {
            val recipe = Recipes.get(id) ?: continue

            if (!recipe.canAccess(player, wrappedPlayer)) {
                continue
            }

            val result = recipe.getResult(player, inv) ?: continue

            data = CraftingResult(recipe.requirements, recipe.recipeType, result)

            // Stopping at the first match gives recipes earlier in the list priority.
            break
        }

        data ?: return player.fail("You aren't carrying anything that can be smelted!")
        val inventory = player.m_150109_()

        val used = data.use(player, inventory)

        if (!used) {
            player.sendRemoteMessage(TextComponent("Something prevents you from doing that..."))
            return false
        }

        return true
    }

    private fun Player.fail(message: String): Boolean {
        sendRemoteMessage(TextComponent(message))
        return false
    }

    override fun getProperties(): Map<String, Any> {
        return properties
    }
}
