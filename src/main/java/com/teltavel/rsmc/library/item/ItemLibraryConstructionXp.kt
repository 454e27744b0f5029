/*
 * Writes the pair (0, 0.0) under CONSTRUCTION into a given MapBuilder, using the builder's +=
 * operator inside a with scope.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.skill.MapBuilder
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills

object ItemLibraryConstructionXp : (MapBuilder<Skill, Pair<Int, Double>>) -> Unit {
    override fun invoke(builder: MapBuilder<Skill, Pair<Int, Double>>) {
        with(builder) { Skills.CONSTRUCTION += 0 to 0.0 }
    }
}
