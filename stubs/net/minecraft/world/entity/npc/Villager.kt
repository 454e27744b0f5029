// Stand-in for the host game's villagers: NPCs that have a profession.
package net.minecraft.world.entity.npc

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.level.Level

interface Npc

open class Villager(type: EntityType<*>, level: Level) : Mob(type, level), Npc {
    var profession = VillagerProfession.f_35585_
}

class VillagerProfession private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        val f_35585_ = VillagerProfession("f_35585_")
        val f_35586_ = VillagerProfession("f_35586_")
        val f_35587_ = VillagerProfession("f_35587_")
        val f_35590_ = VillagerProfession("f_35590_")
        val f_35591_ = VillagerProfession("f_35591_")
        val f_35592_ = VillagerProfession("f_35592_")
        val f_35593_ = VillagerProfession("f_35593_")
        val f_35594_ = VillagerProfession("f_35594_")
        val f_35595_ = VillagerProfession("f_35595_")
        val f_35598_ = VillagerProfession("f_35598_")
        val f_35599_ = VillagerProfession("f_35599_")
    }
}
