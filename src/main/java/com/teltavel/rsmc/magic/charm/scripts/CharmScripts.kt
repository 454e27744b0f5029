package com.teltavel.rsmc.magic.charm.scripts

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.event.RegenerationEvent
import com.teltavel.rsmc.magic.charm.CharmScript
import com.teltavel.rsmc.recipe.RecipeType

// Each script takes its charge count and the chances and multipliers of its effect.

/** Teleports the wearer home. */
class Homeport(charges: Int, chance: Double) : CharmScript

/** Cooks caught fish at once. */
class Searing(charges: Int, chance: Double, experience: Double) : CharmScript

/** Returns a fraction of the damage taken to the attacker. */
class Recoil(chance: Double, fraction: Double) : CharmScript

/** Faster digging. */
class Momentum(charges: Int, chance: Double) : CharmScript

/** Smelts an extra bar. */
class Forging(charges: Int, chance: Double) : CharmScript

/** Saves the wearer from death, leaving health. */
class Life(charges: Int, health: Double) : CharmScript

/** Extra coins from kills. */
class Wealth(charges: Int, multiplier: Double, chance: Float) : CharmScript

/** Multiplies the wearer's regeneration of target. */
class Regeneration(target: RegenerationEvent.Target, charges: Int, multiplier: Double) : CharmScript

/** Sacrifices take cooldownMultiplier of the time and use between minExtra and maxExtra more remains. */
class Devotion(charges: Int, cooldownMultiplier: Double, minExtra: Int, maxExtra: Int) : CharmScript

/** Faster movement. */
class Agile(charges: Int, chance: Double) : CharmScript

/** Extra runes when binding. */
class Binding(charges: Int, chance: Double, multiplier: Double) : CharmScript

/** Heals the wearer by heal of max health when below threshold. */
class Phoenix(charges: Int, threshold: Double, heal: Float) : CharmScript

/** Extra experience. */
class Experience(multiplier: Double, chance: Double) : CharmScript

/** Extra fish. */
class Angler(charges: Int, chance: Double, multiplier: Double) : CharmScript

/** Smelts mined ore. */
class Infernus(charges: Int, chance: Double) : CharmScript

/** Herb cleaning handles amountMultiplier times the herbs in cooldownMultiplier of the time. */
class Cleaner(charges: Int, amountMultiplier: Double, cooldownMultiplier: Double) : CharmScript

/** Burns cut logs. */
class Scorch(charges: Int, chance: Double) : CharmScript

/** Extra progress on recipes of the given types. */
class CraftingProgress(multiplier: Double, types: List<RecipeType>) : CharmScript

/** Charges spent on forging recipes. */
class ForgeMaster(charges: Int) : CharmScript

/** Extra potion doses. */
class Apothecary(charges: Int, chance: Double, multiplier: Double) : CharmScript

/** Extra rare drop chance. */
class Luck(charges: Int, chance: Double) : CharmScript

/** Uses a charge on each attack the wearer makes. */
class ConsumeOnAttack(charges: Int) : CharmScript

/** Uses a charge each time the wearer is attacked. */
class ConsumeOnAttacked(charges: Int) : CharmScript

/** Chance of drop on kills. */
class Glory(charges: Int, chance: Double, drop: Drop) : CharmScript
