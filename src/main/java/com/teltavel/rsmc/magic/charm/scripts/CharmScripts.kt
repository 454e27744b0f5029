package com.teltavel.rsmc.magic.charm.scripts

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.event.RegenerationEvent
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.event.skill.SacrificeItemEvent
import com.teltavel.rsmc.magic.charm.CharmScript
import com.teltavel.rsmc.recipe.RecipeType
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event
import kotlin.math.roundToInt

// Each script holds its charge count and the chances and multipliers of its effect.

/** Teleports the wearer home. */
class Homeport(val charges: Int, val chance: Double) : CharmScript

/** Cooks caught fish at once. */
class Searing(val charges: Int, val chance: Double, val experience: Double) : CharmScript

/** Returns a fraction of the damage taken to the attacker. */
class Recoil(val chance: Double, val fraction: Double) : CharmScript

/** Faster digging. */
class Momentum(val charges: Int, val chance: Double) : CharmScript

/** Smelts an extra bar. */
class Forging(val charges: Int, val chance: Double) : CharmScript

/** Saves the wearer from death, leaving health. */
class Life(val charges: Int, val health: Double) : CharmScript

/** Extra coins from kills. */
class Wealth(val charges: Int, val multiplier: Double, val chance: Float) : CharmScript

/** Multiplies the wearer's regeneration of target. */
class Regeneration(val target: RegenerationEvent.Target, val charges: Int, val multiplier: Double) : CharmScript {
    override fun onEvent(wearer: LivingEntity, event: Event): Boolean {
        if (event !is RegenerationEvent || event.entity !== wearer || event.target != target) return false
        event.amount *= (1 + multiplier).toFloat()
        return true
    }
}

/** Sacrifices take cooldownMultiplier of the time and use between minExtra and maxExtra more remains. */
class Devotion(val charges: Int, val cooldownMultiplier: Double, val minExtra: Int, val maxExtra: Int) : CharmScript {
    override fun onEvent(wearer: LivingEntity, event: Event): Boolean {
        if (event !is SacrificeItemEvent || event.player !== wearer) return false
        event.cooldown = (event.cooldown * cooldownMultiplier).toLong()
        event.amount += (minExtra..maxExtra).random()
        return true
    }
}

/** Faster movement. */
class Agile(val charges: Int, val chance: Double) : CharmScript

/** Extra runes when binding. */
class Binding(val charges: Int, val chance: Double, val multiplier: Double) : CharmScript

/** Heals the wearer by heal of max health when below threshold. */
class Phoenix(val charges: Int, val threshold: Double, val heal: Float) : CharmScript

/** Extra experience. */
class Experience(val multiplier: Double, val chance: Double) : CharmScript

/** Extra fish. */
class Angler(val charges: Int, val chance: Double, val multiplier: Double) : CharmScript

/** Smelts mined ore. */
class Infernus(val charges: Int, val chance: Double) : CharmScript

/** Herb cleaning handles amountMultiplier times the herbs in cooldownMultiplier of the time. */
class Cleaner(val charges: Int, val amountMultiplier: Double, val cooldownMultiplier: Double) : CharmScript {
    override fun onEvent(wearer: LivingEntity, event: Event): Boolean {
        if (event !is CleanHerbEvent || event.player !== wearer) return false
        event.amount = (event.amount * amountMultiplier).roundToInt()
        event.cooldown = (event.cooldown * cooldownMultiplier).toLong()
        return true
    }
}

/** Burns cut logs. */
class Scorch(val charges: Int, val chance: Double) : CharmScript

/** Extra progress on recipes of the given types. */
class CraftingProgress(val multiplier: Double, val types: List<RecipeType>) : CharmScript

/** Charges spent on forging recipes. */
class ForgeMaster(val charges: Int) : CharmScript

/** Extra potion doses. */
class Apothecary(val charges: Int, val chance: Double, val multiplier: Double) : CharmScript

/** Extra rare drop chance. */
class Luck(val charges: Int, val chance: Double) : CharmScript

/** Uses a charge on each attack the wearer makes. */
class ConsumeOnAttack(val charges: Int) : CharmScript {
    override fun onEvent(wearer: LivingEntity, event: Event) = event is AttackEvent.OnAttack && event.entity === wearer
}

/** Uses a charge each time the wearer is attacked. */
class ConsumeOnAttacked(val charges: Int) : CharmScript {
    override fun onEvent(wearer: LivingEntity, event: Event) = event is AttackEvent.OnAttack && event.other === wearer
}

/** Chance of drop on kills. */
class Glory(val charges: Int, val chance: Double, val drop: Drop) : CharmScript
