/*
 * Registers a Barrows melee set on a CombatTypeBuilder by calling the kit's weapon, head, body and
 * legs functions in that order. All four share the "guide.category.barrows" category and each gets
 * its own renderer. Only the weapon carries WeaponDetails (AttackTimes.TORAG, barrows flag set)
 * and a melee passive from ItemLibrary.Barrows.barrowsPassive built from the same kit.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.skill.combat.AttackTimes
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.scripts.barrows.Corruption
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

class BarrowsToragCombatSetup(private val kit: BarrowsItemKit) : (EquipmentDetails.CombatTypeBuilder) -> Unit {
    override fun invoke(builder: EquipmentDetails.CombatTypeBuilder) {
        with(builder) {
            // The passive's script is a Corruption constructed with 20.0, passed straight through
            // to barrowsPassive.
            kit.weapon(
                WeaponDetails(
                    attackTimes = AttackTimes.TORAG,
                    barrows = true
                ),
                ItemLibrary.Barrows.barrowsPassive(CombatTypes.melee, kit = kit, script = Corruption(20.0)),
                "guide.category.barrows",
                renderer = BarrowsToragWeapon
            )

            kit.head(
                category = "guide.category.barrows",
                renderer = BarrowsToragHead
            )

            kit.body(
                category = "guide.category.barrows",
                renderer = BarrowsToragBody
            )

            kit.legs(
                category = "guide.category.barrows",
                renderer = BarrowsToragLegs
            )
        }
    }
}
