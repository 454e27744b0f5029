/*
 * Registers a Barrows set on a CombatTypeBuilder by calling the kit's weapon, head, body and legs
 * functions in that order. All four share the "guide.category.barrows" category and each has its
 * own renderer. Only the weapon carries WeaponDetails, with just the barrows flag set, and a
 * passive from ItemLibrary.Barrows.barrowsPassive.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.special.scripts.misc.ResetCooldown
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

class BarrowsKarilCombatSetup(private val kit: BarrowsItemKit) : (EquipmentDetails.CombatTypeBuilder) -> Unit {
    override fun invoke(builder: EquipmentDetails.CombatTypeBuilder) {
        with(builder) {
            // The passive here is ranged rather than melee, built from the same kit with a
            // ResetCooldown script.
            kit.weapon(
                // Attack time is left at the WeaponDetails default
                WeaponDetails(
                    barrows = true
                ),
                ItemLibrary.Barrows.barrowsPassive(CombatTypes.ranged, kit = kit, script = ResetCooldown()),
                "guide.category.barrows",
                renderer = BarrowsKarilWeapon
            )

            kit.head(
                category = "guide.category.barrows",
                renderer = BarrowsKarilHead
            )

            kit.body(
                category = "guide.category.barrows",
                renderer = BarrowsKarilBody
            )

            kit.legs(
                category = "guide.category.barrows",
                renderer = BarrowsKarilLegs
            )
        }
    }
}
