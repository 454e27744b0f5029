package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.treasuretrails.ClueDifficulties
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.Random
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DropsTest {
    init {
        TestHost.start()
    }

    private val random = Random(9)

    private fun roll(drop: Drop, extra: Float = 0f): List<ItemStack> =
        DropTables.getDrops(DropTableContext.create(Player(TestHost.level()), random = random, extra = extra), drop)!!

    private fun table(key: String) = DropTables[key]!!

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
        assertEquals(listOf("45 rsmc:bones", "1 ${Items.f_42583_.registryName}"), roll(table("mob.zombie.primary")).map { "$it" })
    }

    @Test
    fun `each difficulty's casket yields items when opened`() {
        val level = TestHost.level()
        assertEquals(listOf("beginner", "easy", "medium", "hard", "elite", "master"), ClueDifficulties.keys.toList())
        ClueDifficulties.forEach { difficulty ->
            val player = TestHost.player(level).also { it.m_21187_().setSeed(20) }
            val casket = difficulty.getItem()
            player.setItemInHand(InteractionHand.MAIN_HAND, casket)
            casket.item.m_7203_(level, player, InteractionHand.MAIN_HAND)
            assertTrue(casket.isEmpty, difficulty.name)
            assertTrue(PlayerInventoryManager(player).stacks.any { !it.isEmpty }, difficulty.name)
            // Whatever the roll, the table behind the casket gives something
            repeat(300) { assertTrue(roll(table("casket.${difficulty.name}")).isNotEmpty(), difficulty.name) }
        }
    }

    @Test
    fun `the weighted pick follows the weights, never picks a zero weight, and the tail picks rare entries`() {
        val table = dropTable {
            ItemLibrary.ectoplasm.get().weighted(0f)
            ItemLibrary.coin.weighted(3f)
            ItemLibrary.godswordShard.get().weighted(1f)
            ItemLibrary.magicNotepaper.get().weighted(0f)
        }
        val counts = List(8000) { roll(table).single().item }.groupingBy { it }.eachCount()
        assertEquals(setOf(ItemLibrary.coin, ItemLibrary.godswordShard.get()), counts.keys)
        assertEquals(3.0, counts.getValue(ItemLibrary.coin).toDouble() / counts.getValue(ItemLibrary.godswordShard.get()), 0.2)
        // "mob.universal" reaches "mob.rare" 1 in 128; with a tail chance of 1 it always does
        val rare = List(200) { roll(table("mob.universal"), extra = 1f) }
        assertTrue(rare.all { it.size == 1 }, "$rare")
        assertTrue(List(200) { roll(table("mob.universal")) }.count { it.isNotEmpty() } < 20)
    }

    @Test
    fun `amounts stay within their ranges and multiply through nested tables`() {
        assertEquals((5..8).toSet(), List(300) { roll(ItemLibrary.coin.drops(5, 8)).single().count }.toSet())
        assertEquals((2..4).toSet(), List(300) { roll(ItemLibrary.coin.noted(2, 4)).single().count }.toSet())
        assertEquals(135, roll("mob.bones".drops(3)).single().count)
        assertEquals(setOf(90, 135, 180), List(300) { roll(drops("mob.bones", DropData(2, 4))).single().count }.toSet())
        // The picked element is multiplied, through two levels of nesting
        assertEquals(270, roll(listOf("mob.bones".drops(2)).drops(3)).single().count)
        val both = drops(listOf(ItemLibrary.coin.drops(2), ItemLibrary.coin.drops(2)))
        assertEquals(listOf(6, 6), roll(listOf(both).drops(3)).map { it.count })
        // Unique stacks ignore the multiplier
        assertEquals(1, roll(listOf(ItemLibrary.godswordShard.get().drops(unique = true)).drops(7)).single().count)
    }

    @Test
    fun `an unknown nested key yields nothing`() {
        assertTrue(roll(drops("no.such.table")).isEmpty())
        assertTrue(roll("no.such.table".drops(5)).isEmpty())
        assertTrue(roll(dropTable { weighted("no.such.table", 1f) }).isEmpty())
        assertEquals(listOf(1), roll(drops(listOf(drops("no.such.table"), ItemLibrary.coin.drops()))).map { it.count })
    }
}
