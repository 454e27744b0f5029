/*
 * Drives mob variants through the TestHost level: each test spawns entities with addFreshEntity,
 * kills them with die, then reads the ItemEntity drops left in the level or the killer's inventory
 * counts. The zombie, drops and flesh helpers are used by every test, so a change to how an entity
 * is made or counted shifts all of them. Tests cover the joining variant and its stats, loot
 * shared by hitters within a game-time window, per-demon tables, injected drops, the combat-only
 * drop setting and the slayer tail chance. The config test changes global state and restores it in
 * finally.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingAttackEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MobVariantsTest {
    /**
     * Makes an EntityType.f_20501_ entity and adds it to the level; the variant and stats checked
     * below are expected once it has joined, so addFreshEntity must come before any assertion.
     */
    private fun zombie(level: Level) = EntityType.f_20501_.create(level).also { level.addFreshEntity(it) }

    /**
     * Unwraps every ItemEntity in the level with m_32055_; the level is not cleared between kills,
     * so within one test the list holds the drops of every death in that level.
     */
    private fun Level.drops(): List<ItemStack> = entities.filterIsInstance<ItemEntity>().map { it.m_32055_() }

    // Rotten flesh comes only from the zombie's primary table, one each kill
    private fun Player.flesh() = PlayerInventoryManager(this).getCount { it.item == Items.f_42583_ }

    @Test
    fun `a joining zombie gets the zombie variant and its stats, and drops from its tables when killed`() {
        val level = TestHost.level()
        val zombie = zombie(level)
        // A missing variant gives a null name, which fails this equality.
        assertEquals("zombie", zombie.rsmc.variant?.name)
        // Levels are read in the order Constitution, Attack, Strength, Defence; the next check
        // expects 22f from both m_21233_ and m_21223_, the same as the constitution level.
        assertEquals(listOf(22, 8, 9, 10), listOf(Skills.CONSTITUTION, Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE)
            .map { zombie.rsmc.skills.get(it).currentLevel })
        assertEquals(listOf(22f, 22f), listOf(zombie.m_21233_(), zombie.m_21223_()))
        zombie.die(DamageSource(TestHost.player(level)))
        val drops = level.drops()
        // Both primary stacks, one secondary stack, and maybe a talisman, a clue and a rare drop
        assertTrue(drops.size in 3..6, "$drops")
        assertTrue(drops.any { it.item == ItemLibrary.bones.get() && it.count == 45 }, "$drops")
        assertEquals(1, drops.count { it.item == Items.f_42583_ })
    }

    @Test
    fun `players' hits share the loot among those who hit within 200 ticks, a lone hitter gets the normal drops`() {
        // Game time starts at 1000, so the first hit is at 1000 and the others at 1201.
        val level = TestHost.level().also { it.gameTime = 1000 }
        val (late, a, b) = List(3) { TestHost.player(level) }
        val zombie = zombie(level)
        // Posting a LivingAttackEvent registers a hit with the player as source; no damage is
        // dealt here, only die ends the zombie.
        fun hit(player: Player) = MinecraftForge.EVENT_BUS.post(LivingAttackEvent(zombie, DamageSource(player), 1f))
        hit(late)
        // 1201 - 1000 = 201 ticks, one past the 200-tick window, so the late player's hit no
        // longer counts when a and b hit and the zombie dies.
        level.gameTime = 1201
        hit(a)
        hit(b)
        zombie.die(DamageSource(a))
        assertEquals(emptyList<ItemStack>(), level.drops())
        // late 0, a 1, b 1: each hitter inside the window receives the single flesh drop in its
        // inventory, and nothing falls to the ground.
        assertEquals(listOf(0, 1, 1), listOf(late, a, b).map { it.flesh() })

        // A second zombie in the same level with late as its only hitter; the level had no drops
        // before, so the count of 1 below belongs to this kill alone.
        val alone = zombie(level)
        MinecraftForge.EVENT_BUS.post(LivingAttackEvent(alone, DamageSource(late), 1f))
        alone.die(DamageSource(late))
        assertEquals(1, level.drops().count { it.item == Items.f_42583_ })
        // A lone hitter's drops go to the ground, so late's inventory stays empty.
        assertEquals(0, late.flesh())
    }

    @Test
    fun `black and lesser demons drop from their own tables`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        // Each demon maps to an item expected from its own table; 300 rolls make its appearance
        // near certain.
        mapOf(EntityLibrary.blackDemon to ItemLibrary.Metal.black.sword, EntityLibrary.lesserDemon to ItemLibrary.Metal.steel.fullHelmet)
            .forEach { (demon, item) ->
                val entity = demon.entityType.get().create(level).also { level.addFreshEntity(it) }
                // die is called again and again on one entity, each call rolling the tables and
                // adding to the level's drops.
                repeat(300) { entity.die(DamageSource(player)) }
                assertTrue(level.drops().any { it.item == item }, "$item")
            }
    }

    @Test
    fun `a killer that injects drops gets them in its inventory`() {
        val level = TestHost.level()
        // With injectDrops set on the killer's data, the drops go into its inventory instead of
        // the level.
        val player = TestHost.player(level).also { it.rsmc.injectDrops = true }
        zombie(level).die(DamageSource(player))
        assertEquals(emptyList<ItemStack>(), level.drops())
        assertEquals(1, player.flesh())
    }

    @Test
    fun `with mobsOnlyDropItemsFromCombat a mob not hit by a player drops nothing`() {
        // This config value is global; the finally block sets it back to false so other tests see
        // the default.
        RSMCConfig.mobsOnlyDropItemsFromCombat.set(true)
        try {
            val level = TestHost.level()
            // A DamageSource with no arguments names no player, so nothing should drop.
            zombie(level).die(DamageSource())
            assertEquals(emptyList<ItemStack>(), level.drops())
            // The first zombie dropped nothing, so this count covers only the player's kill.
            zombie(level).die(DamageSource(TestHost.player(level)))
            assertEquals(1, level.drops().count { it.item == Items.f_42583_ })
        } finally {
            RSMCConfig.mobsOnlyDropItemsFromCombat.set(false)
        }
    }

    @Test
    fun `the builtin slayer tasks are loaded and a valid assignment adds the tail chance`() {
        // start loads the builtin data that the SlayerTasks lookups read.
        TestHost.start()
        assertTrue(listOf("blackDemons", "greaterDemons", "lesserDemons").all { SlayerTasks[it] != null })
        val task = SlayerTasks["zombies"]!!
        assertTrue(EntityType.f_20501_ in task.entities)
        val rare = with(ItemLibrary.Gem) { setOf(diamond.uncut, dragonstone.uncut) } +
            with(ItemLibrary.Metal.rune) { setOf(sword, shield) }

        // The rare items of the same seeded kills, by a killer with the task and that many kills left
        fun rareDrops(remaining: Int): Int {
            // A fresh level for each call, so its drops hold only this run's kills.
            val level = TestHost.level()
            val zombie = zombie(level)
            val killer = TestHost.player(level)
            // Both runs give the killer the task's entity types; only the remaining count differs,
            // 0 versus 5.
            killer.rsmc.slayer.entityTypes = task.entities
            killer.rsmc.slayer.remaining = remaining
            // Seeding the zombie's m_21187_ with the kill index before each die makes both runs
            // roll the same sequence, so any gap in rare drops comes from the assignment.
            repeat(20000) { zombie.m_21187_().setSeed(it.toLong()); zombie.die(DamageSource(killer)) }
            return level.drops().count { it.item in rare }
        }
        // Without the tail chance both counts would be the same (159); with it, about 0.25% more kills reach "mob.rare"
        val (none, assigned) = rareDrops(0) to rareDrops(5)
        // At least 10% more rare drops are required with the task; with identical rolls, any
        // surplus comes only from the tail chance.
        assertTrue(assigned > none * 1.1, "$assigned $none")
    }
}
