package com.teltavel.rsmc.skill.combat.equipment.bonus

/**
 * Stats are equal by name, so a stat read back from data matches the constant.
 */
data class EquipmentStat(val name: String)

object EquipmentStats {
    /**
     * Names carry the group prefix, for example slash.attack and slash.defence.
     */
    class Group(name: String) {
        val attack = EquipmentStat("$name.attack")
        val defence = EquipmentStat("$name.defence")
    }

    val slash = Group("slash")
    val crush = Group("crush")
    val magic = Group("magic")
}

enum class MeleeType { STAB, SLASH, CRUSH }
