/*
 * Registers the built-in combine recipes into the Recipes registry when setup runs. It first adds
 * a few one-off recipes: potion mixing, notepaper, bone and ash conversion and a plant cure. It
 * then loops over every metal, gem, wood, rune, leather and god-wars kit to generate recipes for
 * each material. The private helpers wrap each recipe in a COMBINE Recipe with a BasicCombination
 * or ItemScrapping script and store it under a string key. Skill requirements are mostly derived
 * from the material's own level and experience.
 */
package com.teltavel.rsmc.plugins.builtin.recipes

import com.teltavel.rsmc.item.getRequiredResources
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.Recipe
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.combine.scripts.BasicCombination
import com.teltavel.rsmc.recipe.combine.scripts.CombinationIngredients
import com.teltavel.rsmc.recipe.combine.scripts.ItemScrapping
import com.teltavel.rsmc.recipe.combine.scripts.NotepaperCombination
import com.teltavel.rsmc.recipe.combine.scripts.PotionCombination
import com.teltavel.rsmc.recipe.combine.scripts.RemainFragments
import com.teltavel.rsmc.recipe.grid.Recipes
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class BuiltinCombinationRecipes: BuiltinPlugin {
	companion object {
		/**
		 * Guide category keys that group the generated recipes; the gem, wood and leather recipes
		 * instead build a per-material key from materialName.
		 */
		private const val CROSSBOWS = "guide.fletching.category.crossbows"
		private const val THROWN = "guide.fletching.category.thrown"
		private const val GEMS = "guide.magic.category.gems"
		private const val STAVES = "guide.crafting.category.staves"
		private const val MISC = "guide.category.misc"
		private const val AMMUNITION = "guide.fletching.category.ammunition"
		private const val SCRAP = "guide.crafting.category.scrap"
	}
	override fun setup() {
		builtin(Recipes) {
			// The lambda's receiver is given a name so it can be passed explicitly to the private
			// helpers below.
			val builtinRecipes = this
			// The Herblore requirement is level 0 with 0.0 experience, and no guide category is
			// set. The actual combining rules live in PotionCombination.
			builtinRecipes["potion"] = Recipe(
				skillRequirement = SkillRequirements { Skills.HERBLORE += (0 to 0.0) },
				recipeType = RecipeType.COMBINE,
				guideCategory = null,
				repeatable = false,
				script = PotionCombination()
			)
			// A single recipe accepts any of the three bone sizes as input and produces plain
			// bones through RemainFragments.
			builtinRecipes["convertBones"] = Recipe(
				skillRequirement = SkillRequirements {
					Skills.CRAFTING += (0 to 0.0)
				},
				recipeType = RecipeType.COMBINE,
				guideCategory = MISC,
				repeatable = false,
				script = RemainFragments(
					inputs = listOf(
						ItemLibrary.smallBones.get(),
						ItemLibrary.mediumBones.get(),
						ItemLibrary.largeBones.get()
					),
					output = ItemLibrary.bones.get()
				)
			)
			builtinRecipes["convertAshes"] = Recipe(
				skillRequirement = SkillRequirements {
					Skills.CRAFTING += (0 to 0.0)
				},
				recipeType = RecipeType.COMBINE,
				guideCategory = MISC,
				repeatable = false,
				script = RemainFragments(
					inputs = listOf(ItemLibrary.smallAshes.get()),
					output = ItemLibrary.ashes.get()
				)
			)
			// No recipeName is passed, so the key comes from the registry name of the potion
			// item's output stack.
			addBasicRecipe(
				builtinRecipes,
				MISC,
				Ingredient.item(ItemLibrary.Crop.onion.harvest),
				Ingredient.item(ItemLibrary.vialOfWater.get()),
				ItemLibrary.Potion.dose3.get().makePotion("plantCure", 0xFFFFFF, 0, 0.0),
				SkillRequirements { Skills.HERBLORE += (0 to 5.0) }
			)
			builtinRecipes["notepaper"] = Recipe(
				skillRequirement = SkillRequirements.empty,
				recipeType = RecipeType.COMBINE,
				guideCategory = null,
				repeatable = false,
				script = NotepaperCombination()
			)
			// These ingredients are built once and shared by every iteration of the material loops
			// below.
			val crossbowStock = Ingredient.item(ItemLibrary.crossbowStock.get())
			val bowstring = Ingredient.item(ItemLibrary.bowstring.get())
			val javelinShaft = Ingredient.item(ItemLibrary.javelinShaft.get())
			val headlessArrow = Ingredient.item(ItemLibrary.headlessArrow.get())
			//simple stuff
			addFeatherRecipe(
				builtinRecipes,
				SkillRequirements { Skills.FLETCHING += (0 to 1.0) },
				AMMUNITION,
				Ingredient.item(ItemLibrary.arrowShaft.get()),
				stack(ItemLibrary.headlessArrow.get()),
				8
			)
			//stringing stuff
			val stringingRequirement = SkillRequirements { Skills.CRAFTING += (0 to 0.0) }
			//chiseling stuff
			val chisel = Ingredient.tool(ItemLibrary.chisel.get())
			//metal stuff
			for (metal in ItemLibrary.Metal) {
				// One scrap recipe per metal covers tools, weapons, armour, the strung crossbow
				// and the defender. addScrapRecipe keeps only the items for which
				// getRequiredResources is non-null.
				addScrapRecipe(
					builtinRecipes,
					(metal.toolSet.items + metal.weapons + metal.armorItems + metal.crossbow.strung + metal.defender),
					metal.scrap
				)
				// Crossbow work takes two steps. Limbs plus stock give the unstrung crossbow, and
				// a bowstring on that gives the strung one. Both steps need metal level + 3, so a
				// level 10 metal needs 13.
				val unstrung = metal.crossbow.unstrung
				addBasicRecipe(
					builtinRecipes,
					CROSSBOWS,
					Ingredient.item(metal.limbs),
					crossbowStock,
					stack(unstrung),
					SkillRequirements { Skills.FLETCHING += ((metal.level + 3) to metal.experience) }
				)
				addBasicRecipe(
					builtinRecipes,
					CROSSBOWS,
					bowstring,
					Ingredient.item(unstrung),
					stack(metal.crossbow.strung),
					SkillRequirements { Skills.FLETCHING += ((metal.level + 3) to metal.experience) }
				)
				// Each craft yields 8 arrows at the metal's level. The experience is a tenth of
				// the metal's, so 55.0 gives 5.5.
				addBasicRecipe(
					builtinRecipes,
					AMMUNITION,
					Ingredient.item(metal.arrowhead),
					headlessArrow,
					stack(metal.arrow),
					SkillRequirements { Skills.FLETCHING += (metal.level to (metal.experience / 10)) },
					8
				)
				val requirement = SkillRequirements {
					// Bolts and darts share this requirement. For example, level 10 and experience
					// 55.0 give level 12 and 6.5 experience.
					Skills.FLETCHING += ((metal.level + 2) to ((metal.experience / 10) + 1))
				}
				// Bolts and darts both go through addFeatherRecipe, so any feather item completes
				// them. Both reuse the requirement built above.
				addFeatherRecipe(
					builtinRecipes,
					requirement,
					AMMUNITION,
					Ingredient.item(metal.unfinishedBolt),
					stack(metal.bolt),
					8
				)
				addFeatherRecipe(
					builtinRecipes,
					requirement,
					THROWN,
					Ingredient.item(metal.dartTip),
					stack(metal.dart),
					8
				)
				// Javelins need metal level + 6 and two fifths of the metal's experience. For
				// example, level 10 and 55.0 give level 16 and 22.0.
				addBasicRecipe(
					builtinRecipes,
					THROWN,
					Ingredient.item(metal.javelinHead),
					javelinShaft,
					stack(metal.javelin),
					SkillRequirements { Skills.FLETCHING += ((metal.level + 6) to ((metal.experience * 2) / 5.0)) },
					8
				)
			}
			//gem stuff
			val wool = Ingredient.item(ItemLibrary.ballOfWool.get())
			val runeEssence = Ingredient.item(ItemLibrary.runeEssence.get())
			// Each gem gets a scrap recipe for its armour, an amulet-stringing recipe for every
			// crafting metal, two chisel steps and a slayer gem recipe.
			for (gem in ItemLibrary.Gem) {
				addScrapRecipe(builtinRecipes, gem.armorItems, gem.scrap)
				val category = "material.rsmc.gem.${gem.materialName}"
				// The key is given explicitly and contains both the metal and gem names, so each
				// metal and gem pair is stored under its own name.
				for (metal in ItemLibrary.Crafting) {
					addBasicRecipe(
						builtinRecipes,
						category,
						wool,
						Ingredient.stack(ItemLibrary.unstrungAmulet.get().getItem(metal, gem)),
						ItemLibrary.amulet.get().getItem(metal, gem),
						stringingRequirement,
						progress = 10,
						recipeName = "strung_amulet_${metal.materialName}_${gem.materialName}"
					)
				}
				// Chiselling an uncut gem gives one cut gem. Chiselling a cut gem (the next
				// recipe) gives 4 gemscale. Both use the gem's own Crafting level and experience.
				addBasicRecipe(
					builtinRecipes,
					category,
					chisel,
					Ingredient.item(gem.uncut),
					listOf(stack(gem.gem)),
					SkillRequirements { Skills.CRAFTING += (gem.level to gem.experience) },
					progress = 20
				)
				addBasicRecipe(
					builtinRecipes,
					category,
					chisel,
					Ingredient.item(gem.gem),
					listOf(stack(gem.gemscale, 4)),
					SkillRequirements { Skills.CRAFTING += (gem.level to gem.experience) },
					progress = 20
				)
				// Rune essence on a cut gem makes the slayer gem. This is checked against Magic
				// rather than Crafting.
				addBasicRecipe(
					builtinRecipes,
					GEMS,
					runeEssence,
					Ingredient.item(gem.gem),
					stack(gem.slayerGem),
					SkillRequirements { Skills.MAGIC += (gem.level to gem.experience) },
					progress = 20
				)
			}
			//wood stuff
			for (wood in ItemLibrary.Wood) {
				val level = wood.level
				val category = "material.rsmc.wood.${wood.materialName}"
				val experience = wood.experience
				// Stringing a shortbow needs wood level + 5 and a longbow needs level + 10. Both
				// give triple the wood experience, so level 20 with 10.0 gives 25 or 30 and 30.0.
				addBasicRecipe(
					builtinRecipes,
					category,
					bowstring,
					Ingredient.item(wood.shortbow.unstrung),
					stack(wood.shortbow.strung),
					SkillRequirements { Skills.FLETCHING += ((level + 5) to (experience * 3) ) }
				)
				addBasicRecipe(
					builtinRecipes,
					category,
					bowstring,
					Ingredient.item(wood.longbow.unstrung),
					stack(wood.longbow.strung),
					SkillRequirements { Skills.FLETCHING += ((level + 10) to (experience * 3) ) }
				)
				// The staff stack is modified through m_41721_, fed with m_41773_ from the same
				// stack, before Ingredient.itemAndTag wraps it. The ingredient is therefore built
				// from the stack in its modified state.
				val staff = ItemLibrary.staff.get()
					.getItem(wood)
				staff.m_41721_(staff.m_41773_())
				val staffIngredient = Ingredient.itemAndTag(staff)
				for (rune in ItemLibrary.Rune) {
					addBasicRecipe(
						builtinRecipes,
						STAVES,
						Ingredient.item(rune.orb),
						staffIngredient,
						ItemLibrary.elementalStaff.get()
							.getItem(wood, rune),
						SkillRequirements {
							// The level adds the wood's and the rune's usage levels plus 9, and
							// the experience adds the wood's experience to five times the rune's.
							// Usage levels 10 and 5 give level 24.
							Skills.CRAFTING += (
								(wood.usageLevel + 9 + rune.usageLevel)
								to (wood.experience + rune.exp * 5.0)
							)
						},
						progress = 60,
						recipeName = "elementalStaff_${wood.materialName}_${rune.materialName}"
					)
				}
			}
			//leather stuff
			val knife = Ingredient.tool(ItemLibrary.knife.get())
			for (leather in ItemLibrary.Leather) {
				addScrapRecipe(builtinRecipes, leather.armorItems, leather.scrap)
				// Cutting a hide with a knife needs the leather's level and gives 80% of its
				// experience, so 20.0 becomes 16.0.
				addBasicRecipe(
					builtinRecipes,
					"material.rsmc.leather.${leather.materialName}",
					knife,
					Ingredient.item(leather.hide),
					listOf(stack(leather.leather)),
					SkillRequirements { Skills.CRAFTING += (leather.level to leather.experience * 0.8) },
					progress = 20
				)
			}
			//god sword hilt stuff
			val blade = ItemLibrary.godswordBlade.get()
			val godSwordRequirement = SkillRequirements { Skills.CRAFTING += (0 to 0.0) }
			// Only gods whose godWars kit is non-null get godsword recipes.
			val godWarsKits = ItemLibrary.God.mapNotNull { it.godWars }
			for (kit in godWarsKits) {
				addBasicRecipe(
					builtinRecipes,
					MISC,
					Ingredient.item(kit.hilt),
					Ingredient.item(blade),
					stack(kit.sword),
					godSwordRequirement
				)
				// This reverses the assembly recipe above: chiselling a godsword gives back its
				// hilt and the shared blade. The key comes from the hilt, which is the first
				// output.
				addBasicRecipe(
					builtinRecipes,
					MISC,
					chisel,
					Ingredient.item(kit.sword),
					listOf(stack(kit.hilt), stack(blade)),
					godSwordRequirement
				)
			}
		}
	}

	/**
	 * Stores a repeatable recipe under the finished item's registry name plus "_feather". The
	 * passive side accepts any item in ItemLibrary.feathers. Progress is fixed at 20 and the
	 * success rate at 1.0.
	 */
	private fun addFeatherRecipe(
		builtinRecipes: Recipes,
		requirement: SkillRequirements,
		category: String,
		unfinished: Ingredient,
		finished: ItemStack,
		craftCount: Int
	) {
		builtinRecipes["${finished.m_41720_().registryName}_feather"] = Recipe(
			skillRequirement = requirement,
			recipeType = RecipeType.COMBINE,
			guideCategory = category,
			repeatable = true,
			script = BasicCombination(
				ingredients = CombinationIngredients(
					active = unfinished,
					passive = Ingredient.items(ItemLibrary.feathers.toList())
				),
				output = listOf(finished),
				craftCount = craftCount,
				progress = 20,
				successRate = 1.0
			)
		)
	}

	/**
	 * Without a recipeName, the key is the registry name of the first output. An empty outputs
	 * list then makes first() throw NoSuchElementException.
	 */
	private fun addBasicRecipe(
		builtinRecipes: Recipes,
		category: String,
		tool: Ingredient,
		target: Ingredient,
		outputs: List<ItemStack>,
		requirement: SkillRequirements,
		craftCount: Int = 1,
		progress: Int = 30,
		successRate: Double = 1.0,
		recipeName: String? = null
	) {
		builtinRecipes[recipeName ?: outputs.first().m_41720_().registryName.toString()] = Recipe(
			skillRequirement = requirement,
			recipeType = RecipeType.COMBINE,
			guideCategory = category,
			repeatable = true,
			script = BasicCombination(
				ingredients = CombinationIngredients(tool, target),
				output = outputs,
				craftCount = craftCount,
				progress = progress,
				successRate = successRate
			)
		)
	}

	/**
	 * This overload takes one output stack, wraps it in a single-element list and passes every
	 * other argument through unchanged.
	 */
	private fun addBasicRecipe(
		builtinRecipes: Recipes,
		category: String,
		active: Ingredient,
		passive: Ingredient,
		output: ItemStack,
		requirement: SkillRequirements,
		craftCount: Int = 1,
		progress: Int = 30,
		successRate: Double = 1.0,
		recipeName: String? = null
	) = addBasicRecipe(
		builtinRecipes,
		category,
		active,
		passive,
		listOf(output),
		requirement,
		craftCount,
		progress,
		successRate,
		recipeName
	)

	/**
	 * Non-repeatable scrap recipe keyed by the scrap item's registry name plus "_from_item", with
	 * no skill requirement and a chisel as the tool. Items for which getRequiredResources returns
	 * null are dropped from the passive ingredient.
	 */
	private fun addScrapRecipe(builtinRecipes: Recipes, items: Array<Item>, scrap: Item) {
		builtinRecipes["${scrap.registryName}_from_item"] = Recipe(
			skillRequirement = SkillRequirements.empty,
			recipeType = RecipeType.COMBINE,
			guideCategory = SCRAP,
			repeatable = false,
			script = ItemScrapping(
				ingredients = CombinationIngredients(
					active = Ingredient.tool(ItemLibrary.chisel.get()),
					passive = Ingredient.items(items.filter { getRequiredResources(it) != null })
				),
				output = scrap,
				1,
				1.0
			)
		)
	}
}
