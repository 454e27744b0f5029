/*
 * Declares three dragon mobs as plain Mob subclasses; each is constructed from an EntityType of
 * its own class and a level.
 */
package com.teltavel.rsmc.entity.mob.dragon

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.level.Level

class EntityBabyDragon(type: EntityType<EntityBabyDragon>, level: Level) : Mob(type, level)

class EntityChromaticDragon(type: EntityType<EntityChromaticDragon>, level: Level) : Mob(type, level)

class EntityMetalDragon(type: EntityType<EntityMetalDragon>, level: Level) : Mob(type, level)
