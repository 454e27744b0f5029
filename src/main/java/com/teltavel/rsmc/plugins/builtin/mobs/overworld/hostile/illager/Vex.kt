/*
 * Sets up the vex as a mob variant with added skill levels and no equipment bonuses or combat
 * type, stored under its registry name. Its shared BasicDrops gets ectoplasm as the single primary
 * drop.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.illager

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.BasicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.entity.EntityType

class Vex : BuiltinPlugin {
    override fun setup() {
        MobVariants.builtin {
            val entity = EntityType.f_20491_
            val variant = MobVariants.Builder().apply {
                skills {
                    Skills.CONSTITUTION += 10
                    Skills.ATTACK += 30
                    Skills.STRENGTH += 30
                    Skills.DEFENCE += 30
                }
                basicDrops(drops)
            }.getVariant(entity.registryName!!.m_135815_(), listOf(entity))

            set(entity.registryName!!.m_135815_(), variant)
        }

        // Only the primary table is set here, so this mob has no secondary loot configured.
        drops {
            set(it.primary, ItemLibrary.ectoplasm.get())
        }
    }

    companion object {
        val drops = BasicDrops("vex")
    }
}
