package com.teltavel.rsmc.skill.combat.weapondetail

import com.teltavel.rsmc.skill.combat.AttackTimes
import net.minecraft.world.InteractionHand

class WeaponDetails(
    val attackTimes: AttackTimes = AttackTimes.STANDARD,
    val barrows: Boolean = false,
    val preferredHand: InteractionHand = InteractionHand.MAIN_HAND
)
