/*
 * Within the given EquipmentDetails scope, calls bolt with the ranged combat type, the
 * "guide.category.barrows" category and BoltRackRenderer; the ItemAmmo passed to the constructor
 * is held as bolt.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemAmmo
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes

class BoltRackEquipmentSetup(private val bolt: ItemAmmo) : (EquipmentDetails, Map<String, Any>) -> Unit {
    override fun invoke(builtin: EquipmentDetails, map: Map<String, Any>) {
        with(builtin) {
            bolt(
                combatType = CombatTypes.ranged,
                category = "guide.category.barrows",
                renderer = BoltRackRenderer
            )
        }
    }
}
