// Stand-in for the host game's Creeper and Phantom mobs.
package net.minecraft.world.entity.monster

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.level.Level

open class Creeper(type: EntityType<*>, level: Level) : Mob(type, level)

open class Phantom(type: EntityType<*>, level: Level) : Mob(type, level)
