/*
 * Checks that the builtin charms load under their names and that active prayers act on
 * LivingUpdateEvent ticks, driven by setting the level's game time and the player's health before
 * each posted event.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CharmsPrayersTest {
    @Test
    fun `the builtin charms are loaded under their names`() {
        TestHost.start()
        listOf("homeport", "searing", "forgemaster", "apothecary", "luck", "fury").forEach { assertEquals(it, Charms[it]?.name) }
    }

    @Test
    fun `active prayers run their scripts each tick, redemption below its threshold, rapid restore every 30 seconds`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val data = player.rsmc
        val attack = data.skills.get(Skills.ATTACK).apply { boost = -3 }
        data.skills.get(Skills.PRAYER).currentLevel = 40
        data.prayer.apply { active += listOf(Prayers["redemption"]!!, Prayers["rapid_restore"]!!); points = 50.0 }
        val tick = { MinecraftForge.EVENT_BUS.post(LivingEvent.LivingUpdateEvent(player)) }
        // At tick 601 the restore has not run: the boost stays -3, and health at half is above
        // redemption's threshold.
        level.gameTime = 601
        player.health = player.maxHealth * 0.5f
        tick()
        assertEquals(-3, attack.boost)
        assertEquals(player.maxHealth * 0.5f, player.health)
        // At 1200 the 30 second (600 tick) restore raises the boost by one, and health at 5% sets
        // off redemption.
        level.gameTime = 1200
        player.health = player.maxHealth * 0.05f
        tick()
        assertEquals(-2, attack.boost)
        // A quarter of prayer level 40 healed, every point spent, so the prayers are off
        assertEquals(player.maxHealth * 0.05f + 10, player.health)
        // The heal spends every prayer point, and with none left the active set is emptied.
        assertEquals(0.0, data.prayer.points)
        assertEquals(emptySet<Any>(), data.prayer.active)
    }
}
