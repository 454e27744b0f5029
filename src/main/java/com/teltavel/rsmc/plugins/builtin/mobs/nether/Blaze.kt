/*
 * Sets up the blaze as a slayer-task monster, its combat variant and its drop tables. setup first
 * registers the task, then builds the blaze variant inside MobVariants.builtin, and last fills the
 * primary and secondary tables of the shared drops object. The variant points at those tables
 * through basicDrops, so both blocks refer to the same "blaze" table.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether

import com.teltavel.rsmc.droptable.ashes
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.BasicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.addMonsterWithTask
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.RandomSpellSelect
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class Blaze: BuiltinPlugin {

    companion object {
        /**
         * Kept in the companion so the variant block and the drops block share this one instance.
         */
        val drops = BasicDrops("blaze")
    }

    override fun setup() {

        // The icon item and the entity list are passed as lambdas, not built here.
        addMonsterWithTask("Blazes", { ItemStack(Items.BLAZE_ROD) }, { listOf(EntityType.BLAZE) }, 45,
            listOf(
                Combat(25)
            )
        )

        MobVariants.builtin {

            EntityType.BLAZE {

                skills {

                    Skills.CONSTITUTION += 60
                    Skills.MAGIC += 75
                    Skills.DEFENCE += 60

                }

                bonuses {

                    EquipmentStats.magic.defence += 40

                }

                basicDrops(drops)

                "clue.medium".drop()

                // Paired with the script below, whose spell list holds only "fireBolt".
                uses(CombatTypes.magic)

                properties {
                    "water" += 1.2
                    "ice" += 1.2
                    "fire" += 0
                }

                scripts {
                    "script" += RandomSpellSelect(listOf("fireBolt"))
                }

            }

        }

        drops {

            // Primary drops are a fixed list of ashes and blaze rods, set by index rather than
            // weighted like the secondary table.
            this[primary] = listOf(ashes(125), Items.BLAZE_ROD.drops())

            // Weights below are relative and total 108 over every entry, so death runes hold
            // 18/108, one sixth of the weight, and the anima extractor 1/108.
            invoke(secondary) {

                ItemLibrary.staff.get().getItem(ItemLibrary.Wood.common).weighted(8f)

                ItemLibrary.elementalStaff.get().getItem(ItemLibrary.Wood.common, ItemLibrary.Rune.fire).weighted(1f)

                // Brings the rune names into scope, and each inner with makes drops(n) apply to
                // that rune.
                with(ItemLibrary.Rune) {

                    with(air.rune) {
                        drops(10).weighted(3f)
                        drops(18).weighted(2f)
                    }

                    with(water.rune) {
                        drops(10).weighted(3f)
                        drops(18).weighted(2f)
                    }

                    with(earth.rune) {
                        drops(10).weighted(6f)
                        drops(18).weighted(2f)
                        drops(36).weighted(4f)
                    }

                    with(fire.rune) {
                        drops(10).weighted(6f)
                        drops(18).weighted(2f)
                    }

                    death.rune.drops(7).weighted(18f)

                    mind.rune.drops(18).weighted(2f)

                    body.rune.drops(18).weighted(2f)

                    blood.rune.drops(4).weighted(2f)

                }

                // The four coin stacks together weigh 19+14+8+3 = 44, the largest group.
                with(ItemLibrary.coin) {
                    drops(1).weighted(19f)
                    drops(2).weighted(14f)
                    drops(4).weighted(8f)
                    drops(29).weighted(3f)
                }

                ItemLibrary.animaExtractor.get().drops(unique = true).weighted(1f)

            }

        }

    }

}
