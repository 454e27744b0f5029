/*
 * Registers a Barrows melee set on a CombatTypeBuilder by calling the kit's weapon, head, body and
 * legs functions in that order. All four share the "guide.category.barrows" category and each gets
 * its own renderer. Only the weapon carries WeaponDetails (AttackTimes.VERAC, barrows flag set)
 * and a melee passive from ItemLibrary.Barrows.barrowsPassive built from the same kit.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.skill.combat.AttackTimes
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.scripts.barrows.Defiler
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

class BarrowsVeracCombatSetup(private val kit: BarrowsItemKit) : (EquipmentDetails.CombatTypeBuilder) -> Unit {
    override fun invoke(builder: EquipmentDetails.CombatTypeBuilder) {
        with(builder) {
            // The passive's script is a new Defiler instance created on each invocation.
            kit.weapon(
                WeaponDetails(
                    attackTimes = AttackTimes.VERAC,
                    barrows = true
                ),
                ItemLibrary.Barrows.barrowsPassive(CombatTypes.melee, kit = kit, script = Defiler()),
                "guide.category.barrows",
                renderer = BarrowsVeracWeapon
            )

            kit.head(
                category = "guide.category.barrows",
                renderer = BarrowsVeracHead
            )

            kit.body(
                category = "guide.category.barrows",
                renderer = BarrowsVeracBody
            )

            kit.legs(
                category = "guide.category.barrows",
                renderer = BarrowsVeracLegs
            )
        }
    }
}
