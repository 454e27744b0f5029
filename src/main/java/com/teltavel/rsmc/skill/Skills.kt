package com.teltavel.rsmc.skill

import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.builtin
import net.minecraft.network.chat.TranslatableComponent

/**
 * Skill names are both NBT keys and translation keys, so renaming one loses saved progress.
 */
object Skills : DataManager<Skill>(Skill.Def::class) {
    // Each constant is the instance its builtin stores under its name, so reloads keep map keys stable.
    private fun skill(name: String, startLevel: Int = 1) =
        Skill(name, TranslatableComponent("skill.$name"), startLevel).also { s -> builtin { this[name] = s } }

    val ATTACK = skill("attack")
    val STRENGTH = skill("strength")
    val DEFENCE = skill("defence")
    val RANGED = skill("ranged")
    val MAGIC = skill("magic")
    val PRAYER = skill("prayer")
    // One level is one point of max health, so players start at the host's default 20
    val CONSTITUTION = skill("constitution", 20)
    val HERBLORE = skill("herblore")
    val CRAFTING = skill("crafting")
    val FLETCHING = skill("fletching")
    val MINING = skill("mining")
    val HUNTER = skill("hunter")
    val CONSTRUCTION = skill("construction")
}
