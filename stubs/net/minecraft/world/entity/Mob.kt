// Stand-in for the host game's Mob: a living entity with goals.
package net.minecraft.world.entity

import net.minecraft.world.entity.ai.goal.GoalSelector
import net.minecraft.world.level.Level

open class Mob(type: EntityType<*>, level: Level) : LivingEntity(type, level) {
    val f_21345_ = GoalSelector()
}
