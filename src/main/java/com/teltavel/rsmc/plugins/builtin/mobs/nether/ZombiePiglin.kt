/*
 * Registers the zombie piglin's variant and its two drop tables, and defines its skill levels.
 * setup passes ZombiePiglinVariant to MobVariants and fills both BasicDrops tables.
 * ZombiePiglinSkills adds to a skill map builder.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether

import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.BasicDrops
import com.teltavel.rsmc.skill.MapBuilder
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.Items

class ZombiePiglin : BuiltinPlugin {
    companion object {
        val drops = BasicDrops("zombiePiglin")
    }

    override fun setup() {
        MobVariants.builtin(ZombiePiglinVariant)
        // The primary table holds the shared "mob.bones" table plus one vanilla item, and the
        // secondary table comes from ZombiePiglinDrops.
        drops {
            set(primary, listOf("mob.bones".drops(), Items.f_42583_.drops()))
            invoke(secondary, ZombiePiglinDrops)
        }
    }
}

val ZombiePiglinSkills: MapBuilder<Skill, Int>.(Skills) -> Unit = {
    it.CONSTITUTION += 25
    it.ATTACK += 12
    it.STRENGTH += 14
    it.DEFENCE += 12
}
