package com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask

import com.teltavel.rsmc.skill.slayer.SlayerRequirement

// The combat level a player needs for the task
class Combat(combat: Int) : SlayerRequirement
