/*
 * Registers block-break actions on a SkillActions instance, each with a lambda that adds an
 * Int/Double pair to MINING, tagged "mining.ore" for single ores and "mining.quarry" for quarry
 * blocks.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.action.SkillActions
import net.minecraft.world.level.block.Blocks

internal class ItemLibraryMiningActions : (SkillActions, Map<String, Any>) -> Unit {
    override fun invoke(builtin: SkillActions, options: Map<String, Any>) {
        builtin.breakBlock(ItemLibrary.essenceOre.get(), "mining.ore") {
            Skills.MINING += 0 to 5.0
        }
        builtin.breakBlock(ItemLibrary.gemOre.get(), "mining.ore") {
            Skills.MINING += 40 to 64.75
        }
        // Nether quartz ore
        builtin.breakBlock(Blocks.f_50331_, "mining.ore") {
            Skills.MINING += 45 to 70.0
        }
        // Every block in quarryBlocks gets the same pair (0, 1.0), so adding a block to that
        // collection registers it here with no other change.
        ItemLibrary.quarryBlocks.forEach {
            builtin.breakBlock(it, "mining.quarry") {
                Skills.MINING += 0 to 1.0
            }
        }
    }
}
