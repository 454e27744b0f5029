/*
 * Registers zombie content when setup runs: a "zombies" slayer task covering seven entity types
 * with a combat requirement of 10, a "zombie" mob variant for five of those types with added skill
 * levels, slash melee and drops, and the contents of the companion drop table. The variant reaches
 * that companion table through basicDrops.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.BasicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.plugins.builtin.mobs.talisman
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks

import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Items

class Zombie : BuiltinPlugin {
    companion object {
        /**
         * Held in the companion so one table, keyed "zombie", is shared by every Zombie instance
         * and by the variant set up below.
         */
        val drops = BasicDrops("zombie")
    }

    override fun setup() {

        // The first five entity types listed here are the same five the zombie variant below
        // configures; the last two count toward the task but get no stats in this file.
        SlayerTasks.builtin {
            set("zombies", SlayerTask.anyVariant(
                "Zombies", stack = Items.f_42583_.getStack(),
                entities = listOf(
                    EntityType.f_20501_, EntityType.f_20562_,
                    EntityType.f_20458_, EntityType.f_20530_, EntityType.f_20502_,
                    EntityType.f_20500_, EntityType.f_20531_
                ),
                requirements = listOf(Combat(combat = 10))
            ))
        }

        MobVariants.builtin {
            "zombie"(
                listOf(
                    EntityType.f_20501_, EntityType.f_20562_,
                    EntityType.f_20458_, EntityType.f_20530_,
                    EntityType.f_20502_
                )
            ) {
                skills {
                    Skills.CONSTITUTION += 22
                    Skills.ATTACK += 8
                    Skills.STRENGTH += 9
                    Skills.DEFENCE += 10
                }
                meleeType = MeleeType.SLASH
                // Links the variant to the companion table; talisman and the easy clue entry add
                // further drops on top of it.
                basicDrops(drops)
                talisman()
                "clue.easy".drop()
            }
        }

        // Primary is given a fixed list of two entries, while secondary is built from weighted
        // entries.
        drops {
            set(primary, listOf(
                "mob.bones".drops(),
                Items.f_42583_.drops()
            ))

            // The weights in this block add up to 256: metal 28, runes 23, ore spirits 4, coins,
            // tinderbox and herb 199, and the two named tables 2, so coins alone account for 142
            // of them.
            invoke(secondary) {
                with(ItemLibrary.Metal) {
                    bronze.helmet.weighted(4f)
                    iron.mace.weighted(3f)
                    iron.dagger.weighted(2f)
                    bronze.sword.weighted(1f)
                    bronze.shield.weighted(1f)
                    iron.hatchet.weighted(1f)
                    iron.arrow.drops(5, 8).weighted(11f)
                    steel.arrow.drops(5).weighted(2f)
                    mithril.arrow.drops(1).weighted(3f)
                }
                with(ItemLibrary.Rune) {
                    air.rune.drops(4, 13).weighted(7f)
                    body.rune.drops(3, 6).weighted(7f)
                    chaos.rune.drops(4).weighted(1f)
                    cosmic.rune.drops(2).weighted(1f)
                    fire.rune.drops(7).weighted(1f)
                    mind.rune.drops(5).weighted(5f)
                    nature.rune.drops(6).weighted(1f)
                }
                with(ItemLibrary.Ore) {
                    // Ore entries use the spirits of each ore, not the ore item itself.
                    copper.getSpirits().weighted(2f)
                    tin.getSpirits().weighted(2f)
                }
                with(ItemLibrary) {
                    coin.drops(1, 35).weighted(142f)
                    tinderbox.get().weighted(2f)
                    unidentifiedHerb.get().weighted(55f)
                }
                "mob.gems".weighted(1f)
                "mob.undead".weighted(1f)
            }
        }
    }
}
