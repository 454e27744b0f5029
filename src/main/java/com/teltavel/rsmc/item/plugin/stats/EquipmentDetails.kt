package com.teltavel.rsmc.item.plugin.stats

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.ItemDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * One item's combat details. category and renderer describe its guide entry; requirements are
 * what an entity needs for the item's stats to count.
 */
class EquipmentEntry(
    val stats: Map<EquipmentStat, Int> = emptyMap(),
    val weapon: WeaponDetails? = null,
    val passive: PassiveEffect? = null,
    combatType: CombatType? = null,
    category: String? = null,
    renderer: Any? = null,
    val requirements: SkillRequirements = SkillRequirements.empty
) : PluginObject {
    /**
     * The stack is not consulted, so every stack of the item has the same requirements.
     */
    fun getEquipRequirements(item: ItemStack) = requirements

    /**
     * A stat missing from the map counts as 0.
     */
    fun get(stat: EquipmentStat, item: ItemStack) = stats[stat] ?: 0

    override fun toDef(): PluginDef<*>? = null

    /**
     * A plugin file's stats (stat name to value) and equip requirements for an item; the weapon
     * details and passive stay those of the entry it overrides (its parent, else the entry under its id).
     */
    class Def(val stats: Map<String, Int>?, val requirements: Map<String, MapSkillDef>?) : PluginDef<EquipmentEntry> {
        override fun process(name: String, parent: EquipmentEntry?, manager: PluginManager) {
            // An explicit parent wins over the entry already under the name. With neither, stats
            // and requirements start empty, and there is no weapon or passive.
            val base = parent ?: EquipmentDetails[name]
            // Replaces the entry under name. Stats and requirements fall back to base only when
            // the file leaves them out, while weapon and passive always come from base.
            EquipmentDetails[name] = EquipmentEntry(
                stats?.mapKeys { EquipmentStat(it.key) } ?: base?.stats.orEmpty(),
                base?.weapon,
                base?.passive,
                requirements = requirements?.resolve() ?: base?.requirements ?: SkillRequirements.empty
            )
        }
    }
}

object EquipmentDetails : ItemDataManager<EquipmentEntry>(EquipmentEntry.Def::class) {
    /**
     * Registers ammunition of the given combat type.
     */
    operator fun Item.invoke(combatType: CombatType, category: String, renderer: Any?) {
        // Sets a whole entry with no stats, weapon or passive. Requirements start empty until a
        // plugin Def fills them.
        EquipmentDetails[this] = EquipmentEntry(combatType = combatType, category = category, renderer = renderer)
    }

    /**
     * Registers worn or wielded items; used inside a builtin, e.g. `CombatTypeBuilder().apply { kit.head(...) }`.
     */
    class CombatTypeBuilder {
        operator fun Item.invoke(
            details: WeaponDetails? = null,
            passive: PassiveEffect? = null,
            category: String? = null,
            renderer: Any? = null
        ) {
            // Sets the whole entry, so stats and requirements start empty. A Def for the same item
            // keeps this weapon and passive.
            EquipmentDetails[this] = EquipmentEntry(weapon = details, passive = passive, category = category, renderer = renderer)
        }
    }
}
