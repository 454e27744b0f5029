package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.magic.charm.scripts.CraftingProgress
import com.teltavel.rsmc.magic.charm.scripts.ForgeMaster
import com.teltavel.rsmc.magic.charm.scripts.Searing
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.prayer.Prayers
import com.teltavel.rsmc.skill.prayer.prayerbook.PrayerBooks
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CharmsPrayersTest {
    @Test
    fun `charms are loaded with their names, gems, items and scripts`() {
        TestHost.start()
        val searing = Charms["searing"]!!
        assertEquals("charm.searing", searing.displayName.getString())
        assertEquals("charm.searing.desc", searing.description.getString())
        assertSame(ItemLibrary.Gem.topaz, searing.gem)
        assertSame(ItemLibrary.ring.get(), searing.item)
        // charges(120) of the gold crafting kit's 600 uses
        assertEquals(5, (searing.scripts.single() as Searing).charges)
        val forgemaster = Charms["forgemaster"]!!
        assertSame(ItemLibrary.bracelet.get(), forgemaster.item)
        assertEquals(listOf(CraftingProgress::class, ForgeMaster::class), forgemaster.scripts.map { it::class })
    }

    @Test
    fun `prayers are loaded with their book, requirements and working scripts`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        assertEquals("prayerbook.standard.name", PrayerBooks["standard"]!!.name.getString())
        val piety = Prayers["piety"]!!
        assertEquals("prayer.piety.name", piety.name.getString())
        assertEquals("standard", piety.book)
        assertFalse(piety.requirements.canAccess(player))
        player.rsmc.skills.get(Skills.PRAYER).addExperience(xpForLevel(70))
        assertTrue(piety.requirements.canAccess(player))
        assertFalse(Prayers["augury"]!!.requirements.canAccess(player))

        // The protect prayer's script blocks a melee hit on the praying entity
        val zombie = EntityType.f_20501_.create(level)
        val hit = AttackEvent.Raw(CombatEventDetails(zombie, player, CombatTypes.melee, null, DamageSource(zombie)), 6f)
        Prayers["melee_protect"]!!.scripts.forEach { it.onEvent(player, hit) }
        assertEquals(0f, hit.damage)
    }
}
