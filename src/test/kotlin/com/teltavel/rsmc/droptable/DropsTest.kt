/*
 * Rolls the drop tables the host loaded, using a seeded Random, and checks the results. The god
 * wars boss and zombie secondary tables give one stack per roll, and nested keys are reached. The
 * test also checks which entries come out noted, one exact primary roll, and that unknown keys
 * give nothing.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import java.util.Random
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DropsTest {
    /**
     * TestHost.start is lazy, so only the first instance actually starts the mod.
     */
    init {
        TestHost.start()
    }

    /**
     * JUnit makes a new instance per test by default, so each test starts from seed 9 and gets the
     * same rolls every run.
     */
    private val random = Random(9)

    /**
     * Each roll builds a context with a new player in a new level; if getDrops returns null, the
     * !! throws.
     */
    private fun roll(drop: Drop): List<ItemStack> =
        DropTables.getDrops(DropTableContext.create(Player(TestHost.level()), random = random), drop)!!

    private fun table(key: String) = DropTables[key]!!

    /**
     * A stack counts as noted only if it has a tag whose noted flag is true; a missing tag counts
     * as not noted.
     */
    private val noted = { s: ItemStack -> s.tag?.getBoolean("noted") == true }

    @Test
    fun `a god wars boss table and a mob table give items from their entries`() {
        // Every entry of these tables, nested keys included, gives exactly one stack
        val boss = List(3000) { roll(table("gw.boss.bandos")) }
        val secondary = List(1000) { roll(table("mob.zombie.secondary")) }
        (boss + secondary).forEach { assertTrue(it.size == 1 && it[0].count > 0, "$it") }
        val items = boss.flatten()
        // Reached through "gw.rare" -> "gw.gem" -> "mob.gems", and directly
        listOf(ItemLibrary.Gem.sapphire.uncut, ItemLibrary.Metal.rune.sword, ItemLibrary.coin)
            .forEach { item -> assertTrue(items.any { it.item == item }, "$item") }
        // The noted entries: 3 snapdragons and 15 to 20 magic logs
        val notes = items.filter(noted)
        assertEquals(setOf(ItemLibrary.Herb.snapdragon.harvest, ItemLibrary.Wood.magic.log), notes.map { it.item }.toSet())
        notes.forEach { assertTrue(if (it.item == ItemLibrary.Wood.magic.log) it.count in 15..20 else it.count == 3, "$it") }
        assertFalse(items.filter { it.item == ItemLibrary.Metal.rune.sword }.any(noted))
        // The primary table: the nested "mob.bones" key (45 bones) and a rotten flesh
        assertEquals(listOf(ItemLibrary.bones.get() to 45, Items.f_42583_ to 1), roll(table("mob.zombie.primary")).map { it.item to it.count })
    }

    @Test
    fun `an unknown nested key yields nothing`() {
        // An unknown key gives no stacks whether it is named alone, given an amount, weighted
        // inside a table, or listed beside a coin, where only the coin's single item remains.
        assertTrue(roll(drops("no.such.table")).isEmpty())
        assertTrue(roll("no.such.table".drops(5)).isEmpty())
        assertTrue(roll(dropTable { weighted("no.such.table", 1f) }).isEmpty())
        assertEquals(listOf(1), roll(drops(listOf(drops("no.such.table"), ItemLibrary.coin.drops()))).map { it.count })
    }
}
