package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.event.combat.Modifier
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity

/**
 * One prayer. Prayers of the same non-zero type exclude each other; drainPerSecond is in prayer points.
 */
class Prayer(
    key: String,
    name: Component,
    description: Component,
    book: String,
    type: Int,
    requirements: SkillRequirements,
    stats: Map<EquipmentStat, Modifier>,
    properties: Map<String, Any>,
    val drainPerSecond: Double,
    overhead: Boolean,
    icon: ResourceLocation,
    val scripts: List<PrayerScript>
) : PluginObject {
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<Prayer>
}

/**
 * Ticks for each active prayer before that tick's drain. The default does nothing.
 */
interface PrayerScript {
    fun tick(entity: LivingEntity, data: RSMCData) {}
}

object Prayers : DataManager<Prayer>(Prayer.Def::class)

fun boost(skill: Skill, amount: Double) = boost(listOf(skill), amount)

/**
 * Raises each skill's level by the fraction amount.
 */
fun boost(skills: List<Skill>, amount: Double) = skills.associate { EquipmentStat("level.${it.name}") to Modifier(amount) }

/**
 * Prayer points and the active prayers, which drain points every tick and switch off at zero.
 */
class PrayerData(private val data: RSMCData) {
    var points = 0.0
    val active = mutableSetOf<Prayer>()

    fun tick(entity: LivingEntity) {
        // With nothing active, no script ticks and nothing drains.
        if (active.isEmpty()) return
        // Scripts run before the drain, so they still act on the tick that points reach zero.
        active.forEach { prayer -> prayer.scripts.forEach { it.tick(entity, data) } }
        // Per-second drain spread over 20 ticks: prayers draining 1.5 and 0.5 per second cost 0.1
        // points a tick.
        points -= active.sumOf { it.drainPerSecond } / 20
        if (points <= 0) {
            points = 0.0
            // Running out switches off every prayer at once, not just the costliest.
            active.clear()
        }
    }
}
