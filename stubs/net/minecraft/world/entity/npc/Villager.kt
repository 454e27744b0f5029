// Stand-in for the host game's villagers: NPCs that have a profession.
package net.minecraft.world.entity.npc

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.level.Level

interface Npc

open class Villager(type: EntityType<*>, level: Level) : Mob(type, level), Npc {
    /**
     * The profession is a plain field here; the game keeps it inside the villager's data.
     */
    var profession = VillagerProfession.f_35585_
}

class VillagerProfession private constructor() {
    companion object {
        val f_35585_ = VillagerProfession()
        val f_35586_ = VillagerProfession()
        val f_35587_ = VillagerProfession()
        val f_35590_ = VillagerProfession()
        val f_35591_ = VillagerProfession()
        val f_35592_ = VillagerProfession()
        val f_35593_ = VillagerProfession()
        val f_35594_ = VillagerProfession()
        val f_35595_ = VillagerProfession()
        val f_35598_ = VillagerProfession()
        val f_35599_ = VillagerProfession()
    }
}
