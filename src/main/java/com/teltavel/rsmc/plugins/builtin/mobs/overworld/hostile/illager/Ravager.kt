/*
 * Builds the ravager's mob variant and its loot. Skill levels, slash and crush defence bonuses and
 * melee combat are set inside MobVariants.builtin, and the variant is stored under the entity's
 * registry name. The entity is also registered through addMonsterWithTask. The companion
 * BasicDrops then gets a fixed primary drop and a weighted secondary table.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.illager

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.BasicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.addMonsterWithTask
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.talisman
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.EntityType

class Ravager : BuiltinPlugin {
    override fun setup() {
        MobVariants.builtin {
            // The same registry-name key is used to build the variant and to store it, and the !!
            // throws if the entity has no registry name.
            val entity = EntityType.f_20518_
            val variant = MobVariants.Builder().apply {
                skills {
                    Skills.CONSTITUTION += 97
                    Skills.ATTACK += 67
                    Skills.STRENGTH += 105
                    Skills.DEFENCE += 105
                }
                bonuses {
                    EquipmentStats.slash.defence += 20
                    EquipmentStats.crush.defence += 20
                }
                uses(CombatTypes.melee)
                // Links the variant to the companion BasicDrops, whose tables are filled by the
                // drops block further down.
                basicDrops(drops)
                talisman()
                "clue.hard".drop()
            }.getVariant(entity.registryName!!.m_135815_(), listOf(entity))

            set(entity.registryName!!.m_135815_(), variant)
        }
        // The icon item and the entity list are passed as lambdas, so they are looked up only when
        // addMonsterWithTask invokes them, not during setup.
        addMonsterWithTask("Ravagers", { ItemLibrary.bones.get().stack() }, { listOf(EntityType.f_20518_) }, 70, listOf(Combat(65)), 0.05)

        drops {
            set(it.primary, "mob.bones")
            // The weights sum to 124, so nature runes and the handful of seeds each carry 21 of
            // 124, and each metal item carries 3 of 124.
            invoke(it.secondary) {
                weighted(ItemLibrary.Metal.mithril.shield, 3F)
                weighted(ItemLibrary.Metal.rune.sword, 3F)
                weighted(ItemLibrary.Metal.adamant.chestplate, 3F)
                weighted(ItemLibrary.Metal.rune.hatchet, 3F)
                weighted(ItemLibrary.Rune.nature.rune.drops(10, 30), 21F)
                weighted(ItemLibrary.Crop.flax.harvest.drops(8), 6F)
                weighted(ItemLibrary.Berry.whiteberry.harvest, 6F)
                weighted(ItemLibrary.Fruit.papaya.harvest, 4F)
                weighted(ItemLibrary.Fruit.coconut.harvest, 4F)
                weighted(ItemLibrary.coin.drops(200, 300), 16F)
                weighted(ItemLibrary.coin.drops(1000), 5F)
                weighted(ItemLibrary.unidentifiedHerb.get().drops(1, 3), 18F)
                weighted(ItemLibrary.handfulOfSeeds.get(), 21F)
                weighted("mob.bigBones".drops(2), 5F)
                weighted("mob.gems", 6F)
            }
        }
    }

    companion object {
        /**
         * Kept in the companion so that one BasicDrops instance is shared by the variant builder
         * and the drop table setup.
         */
        val drops = BasicDrops("ravager")
    }
}
