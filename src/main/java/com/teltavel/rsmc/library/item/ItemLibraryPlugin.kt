/*
 * Feeds the library's built-in data to the plugin managers when setup runs: mining and sacrifice
 * actions, a "use" action for five items, and equipment details for the bolt rack and the four
 * barrows sets.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.action.SkillAction
import com.teltavel.rsmc.skill.action.SkillActions

// The library's skill actions and equipment
class ItemLibraryPlugin : BuiltinPlugin {
    override fun setup() {
        SkillActions.builtin(ItemLibraryMiningActions())
        SkillActions.builtin(ItemLibrarySacrificeActions())
        // Tools and finds that belong to a skill without gating it or giving experience
        SkillActions.builtin {
            with(ItemLibrary) {
                // Each item gets a "use" key whose requirement is built only from its mapped
                // value. item.get() needs the items to be registered already.
                mapOf(chisel to ItemLibraryCraftingXp, knife to ItemLibraryCraftingXp, stoneHammer to ItemLibraryConstructionXp,
                    birdNest to ItemLibraryHunterXp, emptyBirdNest to ItemLibraryHunterXp)
            }.forEach { (item, xp) -> this[key("use", item.get())] = SkillAction(SkillRequirements(xp)) }
        }
        EquipmentDetails.builtin {
            BoltRackEquipmentSetup(ItemLibrary.Barrows.boltRack.get())(this, it)
            with(ItemLibrary.Barrows) {
                // Each setup receives its own CombatTypeBuilder, which writes its entries straight
                // into EquipmentDetails.
                listOf(BarrowsGuthanCombatSetup(guthan), BarrowsKarilCombatSetup(karil), BarrowsToragCombatSetup(torag), BarrowsVeracCombatSetup(verac))
            }.forEach { setup -> setup(EquipmentDetails.CombatTypeBuilder()) }
        }
    }
}
