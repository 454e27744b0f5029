/*
 * Calls builtin spell scripts directly with a SpellContext of a test player and level, then checks
 * inventory counts, skill levels, experience and chat messages. onSpellCast returns whether the
 * cast took effect, and Curse is driven through onCombatEntityPost with a target. The superheat
 * test uses a client-side level and a ChatPlayer so the failure message can be read back.
 */
package com.teltavel.rsmc.plugins.builtin.spells

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.TanLeather
import com.teltavel.rsmc.plugins.builtin.spells.standard.scripts.Curse
import com.teltavel.rsmc.plugins.builtin.spells.standard.scripts.SuperheatItem
import com.teltavel.rsmc.recipe.ChatPlayer
import com.teltavel.rsmc.recipe.count
import com.teltavel.rsmc.recipe.give
import com.teltavel.rsmc.recipe.xp
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.InteractionHand
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SpellsTest {
    @Test
    fun `tan leather tans up to its output of the hides held in the off hand`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val kit = ItemLibrary.Leather.common
        // One TanLeather of 5.9 serves every cast; with 7 hides the test expects 5 tanned and 2
        // left.
        val cast = { TanLeather(5.9).onSpellCast(SpellContext(player, level)) }
        // The off hand is empty, so there is nothing to tan and the cast fails.
        assertFalse(cast())
        player.setItemInHand(InteractionHand.OFF_HAND, kit.hide.stack(7))
        assertTrue(cast())
        assertEquals(2, player.count(kit.hide))
        assertEquals(5, player.count(kit.leather))
        // The knife recipe's experience, once for each hide
        assertEquals(kit.experience * 0.8 * 5, player.xp(Skills.CRAFTING), 1e-9)
    }

    @Test
    fun `curse lowers the target's skill by its share, but not below that share of its level`() {
        val level = TestHost.level()
        val context = SpellContext(TestHost.player(level), level)
        val target = TestHost.player(level)
        val attack = target.rsmc.skills.get(Skills.ATTACK).apply { currentLevel = 40 }
        val curse = Curse(Skills.ATTACK, 0.1)
        curse.onCombatEntityPost(context, target, 1f)
        // 40 lowered by 0.1 of 40 gives 36; a second cast leaves 36, since the skill may not drop
        // below that share under its level.
        assertEquals(36, attack.effectiveLevel)
        curse.onCombatEntityPost(context, target, 1f)
        assertEquals(36, attack.effectiveLevel)
    }

    @Test
    fun `superheat finds no smelting recipe, so it fails and says so, but makes a listed recipe that exists`() {
        // A client-side level and a ChatPlayer, so messages sent to the player are kept.
        val level = TestHost.level(clientSide = true)
        val player = ChatPlayer(level)
        val hide = ItemLibrary.Leather.common.hide
        player.give(ItemLibrary.Ore.copper.item.stack(), ItemLibrary.Ore.tin.item.stack(), ItemLibrary.knife.get().stack(), hide.stack())
        // With only rsmc:bronze_bar listed, the test expects failure, the copper ore untouched and
        // one message recorded.
        assertFalse(SuperheatItem(listOf("rsmc:bronze_bar")).onSpellCast(SpellContext(player, level)))
        assertEquals(listOf("You aren't carrying anything that can be smelted!"), player.messages)
        assertEquals(1, player.count(ItemLibrary.Ore.copper.item))
        // Listing the leather recipe as well lets the cast succeed, turning the one hide into one
        // leather.
        assertTrue(SuperheatItem(listOf("rsmc:bronze_bar", "rsmc:common_leather_leather")).onSpellCast(SpellContext(player, level)))
        assertEquals(0, player.count(hide))
        assertEquals(1, player.count(ItemLibrary.Leather.common.leather))
    }
}
