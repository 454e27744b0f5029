/*
 * Registers the built-in standard prayer book and its prayers when setup runs. Each prayer goes
 * through addPrayer, which turns a key, an integer type, a Prayer level requirement and a
 * seconds-per-point figure into a Prayer tied to the "standard" book. The translation keys and
 * texture path come from the key. Stat prayers get equipment stat modifiers from boost, and the
 * rest carry PrayerScript instances instead.
 */
package com.teltavel.rsmc.skill.prayer.standard

import com.teltavel.rsmc.event.combat.Modifier
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.prayer.Prayer
import com.teltavel.rsmc.skill.prayer.PrayerScript
import com.teltavel.rsmc.skill.prayer.Prayers
import com.teltavel.rsmc.skill.prayer.boost
import com.teltavel.rsmc.skill.prayer.prayerbook.PrayerBook
import com.teltavel.rsmc.skill.prayer.prayerbook.PrayerBooks
import com.teltavel.rsmc.skill.prayer.standard.scripts.Preserve
import com.teltavel.rsmc.skill.prayer.standard.scripts.Protect
import com.teltavel.rsmc.skill.prayer.standard.scripts.RapidHeal
import com.teltavel.rsmc.skill.prayer.standard.scripts.RapidRestore
import com.teltavel.rsmc.skill.prayer.standard.scripts.Redemption
import com.teltavel.rsmc.skill.prayer.standard.scripts.Retribution
import com.teltavel.rsmc.skill.prayer.standard.scripts.Smite

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

class BuiltinPrayers: BuiltinPlugin {
    companion object {
        /**
         * Amounts passed to boost, rising in even steps of 0.03 from LOW_BOOST to ULTRA_BOOST.
         */
        private const val LOW_BOOST: Double = 0.03
        private const val MED_BOOST: Double = 0.06
        private const val HIGH_BOOST: Double = 0.09
        private const val CHIVALRY_BOOST: Double = 0.12
        private const val ULTRA_BOOST: Double = 0.15
        /**
         * Key of the book that every prayer here belongs to; it also names the texture folder and
         * is part of the book's translation key.
         */
        const val STANDARD = "standard"
    }


    /**
     * Builds one Prayer and stores it in prayers under key. stats and scripts default to empty, so
     * a prayer can have modifiers, scripts or both.
     */
    private fun addPrayer(prayers: Prayers, key: String, type: Int, level: Int, secondsPerPoint: Double,
                          overhead: Boolean = false, stats: Map<EquipmentStat, Modifier> = emptyMap(), scripts: List<PrayerScript> = emptyList()) {
        // For key "rapid_heal" this yields prayer.rapid_heal.name, prayer.rapid_heal.desc and
        // rsmc:textures/prayer/standard/rapid_heal.png. The second map is always empty here, and
        // secondsPerPoint is passed as its reciprocal, so 1.2 becomes about 0.833 per second.
        prayers.set(key, Prayer(
            key,
            TranslatableComponent("prayer.${key}.name"),
            TranslatableComponent("prayer.${key}.desc"),
            STANDARD,
            type,
            SkillRequirements { set(Skills.PRAYER, level) },
            stats,
            emptyMap(),
            1.0 / secondsPerPoint,
            overhead,
            ResourceLocation("rsmc", "textures/prayer/$STANDARD/${key}.png"),
            scripts
        ))
    }
    /**
     * Registers the book before the prayers, each of which names it by STANDARD.
     */
    override fun setup() {
        builtin(PrayerBooks) {
            set(STANDARD, PrayerBook(STANDARD, TranslatableComponent("prayerbook.$STANDARD.name")))
        }

        // Arguments after the key are type, required Prayer level and seconds per point; the
        // entries run in rising order of level requirement, from 1 to 77.
        builtin(Prayers) {
            addPrayer(this, "defence_low", 4, 1, 1.2, stats = boost(Skills.DEFENCE, LOW_BOOST))
            addPrayer(this, "strength_low", 2, 4, 1.2, stats = boost(Skills.STRENGTH, LOW_BOOST))
            addPrayer(this, "attack_low", 1, 7, 1.2, stats = boost(Skills.ATTACK, LOW_BOOST))
            addPrayer(this, "ranged_low", 3, 8, 1.2, stats = boost(Skills.RANGED, LOW_BOOST))
            addPrayer(this, "magic_low", 3, 9, 1.2, stats = boost(Skills.MAGIC, LOW_BOOST))
            addPrayer(this, "defence_med", 4, 10, 0.6, stats = boost(Skills.DEFENCE, MED_BOOST))
            addPrayer(this, "strength_med", 2, 13, 0.6, stats = boost(Skills.STRENGTH, MED_BOOST))
            addPrayer(this, "attack_med", 1, 16, 0.6, stats = boost(Skills.ATTACK, MED_BOOST))
            // These script-only prayers leave stats empty, so they change no equipment stat.
            addPrayer(this, "rapid_restore", 0, 19, 3.6, scripts = listOf(RapidRestore()))
            addPrayer(this, "rapid_heal", 0, 22, 1.8, scripts = listOf(RapidHeal()))
            addPrayer(this, "ranged_med", 3, 26, 0.6, stats = boost(Skills.RANGED, MED_BOOST))
            addPrayer(this, "magic_med", 3, 27, 0.6, stats = boost(Skills.MAGIC, MED_BOOST))
            addPrayer(this, "defence_high", 4, 28, 0.3, stats = boost(Skills.DEFENCE, HIGH_BOOST))
            addPrayer(this, "strength_high", 2, 31, 0.3, stats = boost(Skills.STRENGTH, HIGH_BOOST))
            addPrayer(this, "attack_high", 1, 34, 0.3, stats = boost(Skills.ATTACK, HIGH_BOOST))
            // Each protection prayer is overhead and shares type 8 with retribution, redemption
            // and smite, and its Protect script is given a single combat type.
            addPrayer(this, "magic_protect", 8, 37, 0.3, overhead = true, scripts = listOf(Protect(CombatTypes.magic)))
            addPrayer(this, "ranged_protect", 8, 40, 0.3, overhead = true, scripts = listOf(Protect(CombatTypes.ranged)))
            addPrayer(this, "melee_protect", 8, 43, 0.3, overhead = true, scripts = listOf(Protect(CombatTypes.melee)))
            addPrayer(this, "ranged_high", 3, 44, 0.3, stats = boost(Skills.RANGED, HIGH_BOOST))
            addPrayer(this, "magic_high", 3, 45, 0.3, stats = boost(Skills.MAGIC, HIGH_BOOST))
            // Retribution's two numeric arguments are passed to its script unchanged, as are those
            // of Redemption below.
            addPrayer(this, "retribution", 8, 46, 1.2, overhead = true, scripts = listOf(Retribution(3.0, 0.25)))
            addPrayer(this, "redemption", 8, 49, 0.6, overhead = true, scripts = listOf(Redemption(0.1, 0.25)))
            addPrayer(this, "smite", 8, 52, 0.2, overhead = true, scripts = listOf(Smite()))
            addPrayer(this, "preserve", 0, 55, 1.8, scripts = listOf(Preserve()))
            // Chivalry uses CHIVALRY_BOOST (0.12), while piety, rigour and augury use ULTRA_BOOST
            // (0.15). Defence is boosted in each of these combined prayers.
            addPrayer(this, "chivalry", 7, 60, 0.2, stats = boost(listOf(Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE), CHIVALRY_BOOST))
            // Piety's 0.15 gives a reciprocal of about 6.67 per second, against 5 for chivalry's
            // 0.2.
            addPrayer(this, "piety", 7, 70, 0.15, stats = boost(listOf(Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE), ULTRA_BOOST))
            addPrayer(this, "rigour", 7, 74, 0.15, stats = boost(listOf(Skills.RANGED, Skills.DEFENCE), ULTRA_BOOST))
            addPrayer(this, "augury", 7, 77, 0.15, stats = boost(listOf(Skills.MAGIC, Skills.DEFENCE), ULTRA_BOOST))
        }
    }
}
