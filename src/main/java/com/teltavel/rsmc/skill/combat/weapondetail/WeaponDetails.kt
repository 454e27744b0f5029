/*
 * Weapon details whose preferred hand is the main hand, whatever the constructor is given.
 */
package com.teltavel.rsmc.skill.combat.weapondetail

import com.teltavel.rsmc.skill.combat.AttackTimes
import net.minecraft.world.InteractionHand

class WeaponDetails(attackTimes: AttackTimes = AttackTimes.STANDARD, barrows: Boolean = false) {
    val preferredHand = InteractionHand.MAIN_HAND
}
