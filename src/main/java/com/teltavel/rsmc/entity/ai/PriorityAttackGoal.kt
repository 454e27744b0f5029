package com.teltavel.rsmc.entity.ai

import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.goal.Goal

/**
 * Chases and attacks the mob's target within range, at speed times its own.
 */
class PriorityAttackGoal(mob: Mob, speed: Double, range: Double) : Goal()
