/*
 * Opens clue caskets from ClueDifficulties by calling the item's m_7203_ with the casket in the
 * main hand, then collects what each new player holds. open is shared by both tests; the
 * easy-reward test relies on 400 openings to make the iron and topaz checks near certain.
 */
package com.teltavel.rsmc.treasuretrails

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TreasureTrailsTest {
    // Opens that many caskets of the difficulty, each by a new player, and gives what they hold after
    private fun open(difficulty: String, times: Int): List<ItemStack> {
        val level = TestHost.level()
        return List(times) {
            val player = TestHost.player(level)
            val casket = ClueDifficulties[difficulty]!!.getItem()
            player.setItemInHand(MAIN_HAND, casket)
            casket.item.m_7203_(level, player, MAIN_HAND)
            // Opening must use up the casket stack in the hand.
            assertTrue(casket.isEmpty, difficulty)
            PlayerInventoryManager(player).stacks.filter { !it.isEmpty }
        }.flatten()
    }

    @Test
    fun `the clues and difficulties are registered and each difficulty's casket opens into items`() {
        TestHost.start()
        val difficulties = listOf("beginner", "easy", "medium", "hard", "elite", "master")
        // The keys must come in this order, with three clues for each difficulty.
        assertEquals(difficulties, ClueDifficulties.keys.toList())
        assertEquals(difficulties.size * 3, Clues.keys.size)
        difficulties.forEach { assertTrue(open(it, 1).isNotEmpty(), it) }
    }

    @Test
    fun `an easy casket gives easy rewards, among them amulets carrying their gem's charm`() {
        val items = open("easy", 400)
        // Iron is an easy tier; bronze is only a beginner's, and no harder table reaches it
        assertTrue(items.any { it.item in ItemLibrary.Metal.iron.armorItems })
        assertTrue(items.none { it.item in ItemLibrary.Metal.bronze.armorItems })
        val charms = mapOf("opal" to "apothecary", "topaz" to "luck", "sapphire" to "accuracy", "emerald" to "defence",
            "ruby" to "strength", "diamond" to "power", "dragonstone" to "glory", "onyx" to "fury")
        // Every amulet's gem must map to its charm; a gem missing from the map gives null, which
        // fails the comparison.
        val amulets = items.filter { it.item == ItemLibrary.amulet.get() }.map { it.tag!! }
        assertTrue(amulets.any { it.getString("gem") == "topaz" })
        amulets.forEach { assertEquals(charms[it.getString("gem")], it.getString("charm")) }
    }
}
