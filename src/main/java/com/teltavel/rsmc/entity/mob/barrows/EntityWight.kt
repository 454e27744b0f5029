package com.teltavel.rsmc.entity.mob.barrows

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.level.Level

// The spirit of a barrows brother
class EntityWight(type: EntityType<out EntityWight>, level: Level) : Mob(type, level)
