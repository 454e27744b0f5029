/*
 * Spell that tans hides held in the caster's off hand into leather, up to a set number per cast.
 * It finds the leather kit whose hide matches the off-hand item. It then looks up the tanning
 * recipe by the leather's registry name and checks that recipe's requirements. Finally it swaps
 * hides for leather through the inventory manager. Each failed lookup messages the player and ends
 * the cast with false.
 */
package com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.recipe.grid.Recipes
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.player.Player
import kotlin.math.min

class TanLeather(private val output: Double) : SpellScript {
    override fun onSpellCast(context: SpellContext): Boolean {
        val player = context.caster as? Player ?: return false

        val offHand = player.m_21206_()

        val hide = offHand.m_41720_()

        val kit = ItemLibrary.Leather.firstOrNull {
            it.hide == hide
        } ?: run {
            player.sendRemoteMessage("You aren't holding any hides in your off hand.")
            return false
        }

        val tanning = Recipes.get(kit.leather.registryName.toString()) ?: run {
            player.sendRemoteMessage("That doesn't appear to be tannable...")
            return false
        }

        if (!tanning.requirements.checkAndNotify(player)) return false

        val inventoryManager = PlayerInventoryManager(player)

        // The output is truncated toward zero before capping, so 12 hides with an output of 5.9
        // yields 5 leather.
        val amount = min(inventoryManager.getCount(offHand), output.toInt())
        val leatherStack = kit.leather.stack(amount)

        inventoryManager.consumeItem(offHand, amount)
        inventoryManager.addItem(leatherStack)

        // Requirements are applied only when f_46443_ is false, while the item swap above runs
        // either way.
        if (!context.world.f_46443_) {
            tanning.requirements.applyAll(player, amount)
        }

        return true
    }

    override fun getProperties(): Map<String, Any> {
        return propMap(::output)
    }
}
