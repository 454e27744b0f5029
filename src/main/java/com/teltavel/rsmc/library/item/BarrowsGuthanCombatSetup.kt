/*
 * Registers a Barrows melee set on a CombatTypeBuilder by calling the kit's weapon, head, body and
 * legs functions in that order. All four share the "guide.category.barrows" category and each gets
 * its own renderer. Only the weapon carries WeaponDetails (AttackTimes.GUTHAN, barrows flag set)
 * and a melee passive from ItemLibrary.Barrows.barrowsPassive built from the same kit with an
 * Infestation script.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.skill.combat.AttackTimes
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.scripts.barrows.Infestation
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

class BarrowsGuthanCombatSetup(private val kit: BarrowsItemKit) : (EquipmentDetails.CombatTypeBuilder) -> Unit {
    override fun invoke(builder: EquipmentDetails.CombatTypeBuilder) {
        // with(builder) makes the builder the receiver, so the kit calls below resolve in its
        // scope.
        with(builder) {
            kit.weapon(
                WeaponDetails(
                    attackTimes = AttackTimes.GUTHAN,
                    barrows = true
                ),
                ItemLibrary.Barrows.barrowsPassive(CombatTypes.melee, kit = kit, script = Infestation()),
                "guide.category.barrows",
                renderer = BarrowsGuthanWeapon
            )

            kit.head(
                category = "guide.category.barrows",
                renderer = BarrowsGuthanHead
            )

            kit.body(
                category = "guide.category.barrows",
                renderer = BarrowsGuthanBody
            )

            kit.legs(
                category = "guide.category.barrows",
                renderer = BarrowsGuthanLegs
            )
        }
    }
}
