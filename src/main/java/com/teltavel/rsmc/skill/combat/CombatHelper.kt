/*
 * Holds the combat pairing rule and ItemStack shortcuts that look up equipment details by the
 * stack's item. The weapon and passive lookups use safe calls, so they give null when the item has
 * no equipment details.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

enum class AttackTimes { STANDARD, GUTHAN, TORAG, VERAC }

object CombatHelper {
    /**
     * Players may not attack other players; every other pairing is allowed.
     */
    fun checkPVP(attacker: LivingEntity, defender: LivingEntity, level: Level) =
        attacker !is Player || defender !is Player || attacker === defender
}

fun ItemStack.getEquipmentDetails() = EquipmentDetails[item]

fun ItemStack.getWeaponDetails() = getEquipmentDetails()?.weapon

fun ItemStack.getPassiveEffect() = getEquipmentDetails()?.passive
