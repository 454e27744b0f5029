/*
 * Turns an item into scrap of a configured output item through a two-slot combination, paying out
 * scrap in proportion to the resources the item requires and its damage value. Provider builds the
 * script from definition data, resolving the ingredients and the output item through the plugin
 * manager. getProperties reports the same fields back in definition form. The guide shows the
 * ingredient slots beside the output icon.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.getDamagePercent
import com.teltavel.rsmc.item.getRequiredResources
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.getItem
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

class ItemScrapping(
    private val ingredients: CombinationIngredients,
    private val output: Item,
    private val progress: Int?,
    private val successRate: Double?
) : RecipeScript {
    override fun getResult(player: Player, items: List<ItemStack>, gridSize: Int): RecipeResult? =
        processCombination(ingredients, items, 1) {
            // Slot 1 holds the item being scrapped, so the items list needs at least two entries.
            val passive = items[1]
            val item = passive.item

            // An item with no required resources cannot be scrapped, so the lambda yields null.
            val requiredResources = item.getRequiredResources() ?: return@processCombination null
            val units = SCRAP_PER_RESOURCE * requiredResources
            // Damaged items give back a share of their scrap units
            val returnedUnits = (passive.getDamagePercent() * units).toInt()
            // Example: 3 required resources at the default rate give 30 units, and a damage value
            // of 0.5 returns 15; any amount that truncates to 0 gives no output.
            if (returnedUnits > 0) output.getStacks(returnedUnits) else null
        }

    override fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide = RecipeGuide(
        ingredients.items,
        Size(2, 1),
        listOf(TranslatableComponent("guide.recipe.combine.description")),
        TitledIcon(output.stack),
        requirements,
        category = category
    )

    /**
     * Mirrors the Provider fields, turning the ingredients back into their definition and the
     * output into its registry name.
     */
    override fun getProperties() = mapOf(
        "ingredients" to ingredients.toDef(),
        "output" to output.registryName.toString(),
        "progress" to progress,
        "successRate" to successRate
    )

    class Provider(
        val ingredients: CombinationIngredients.Def,
        val output: String,
        val progress: Int?,
        val successRate: Double?
    ) : BuiltinProvider<ItemScrapping> {
        // Returns null, so no script is built, when either the ingredient definition or the output
        // id fails to resolve.
        override fun getScript(manager: PluginManager): ItemScrapping? = ItemScrapping(
            ingredients.get(manager) ?: return null,
            getItem(output) ?: return null,
            progress,
            successRate
        )
    }

    companion object {
        /**
         * Read from plugin configuration on every access, so later recipe results see config
         * changes; falls back to 10 units when unset.
         */
        val SCRAP_PER_RESOURCE: Int
            get() = RSMCPlugins.getInt("recipe.scrap.unitsPerResource") ?: 10
    }
}
