package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.prayer.Prayers
import com.teltavel.rsmc.skill.prayer.prayerbook.PrayerBooks
import com.teltavel.rsmc.skill.prayer.standard.scripts.Protect
import com.teltavel.rsmc.skill.prayer.standard.scripts.RapidHeal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CharmsPrayersTest {
    @Test
    fun `the builtin charms, prayer book and prayers are loaded with their scripts`() {
        TestHost.start()
        listOf("searing", "forgemaster").forEach { assertNotNull(Charms[it], it) }
        assertNotNull(PrayerBooks["standard"])
        assertTrue(Prayers["melee_protect"]!!.scripts.single() is Protect)
        assertTrue(Prayers["rapid_heal"]!!.scripts.single() is RapidHeal)
        // 0.15 seconds a point drains 1 / 0.15 points a second
        assertEquals(1 / 0.15, Prayers["piety"]!!.drainPerSecond, 1e-9)
    }
}
