// Stand-in for the host game's AI goals: a mob's goal selector holding goals with priorities.
package net.minecraft.world.entity.ai.goal

open class Goal

class WrappedGoal(val priority: Int, private val goal: Goal) {
    fun m_26015_() = goal
}

class GoalSelector {
    val availableGoals: MutableSet<WrappedGoal> = LinkedHashSet()
}

open class MeleeAttackGoal : Goal()
open class PanicGoal : Goal()
open class RangedBowAttackGoal : Goal()
open class RunAroundLikeCrazyGoal : Goal()
open class ZombieAttackGoal : Goal()
