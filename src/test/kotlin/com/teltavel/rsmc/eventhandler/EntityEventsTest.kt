/*
 * Posts Forge events on the shared bus and checks the mod's handlers. It covers entities joining a
 * level, which attacks are cancelled, cancelled experience drops and a denied effect, and item
 * pickup into the inventory. It also covers per-update status effects and prayer drain, saving,
 * loading and cloning of entity data, and block-break actions with their level checks. Forge's
 * post returns true when a handler cancelled the event, and several tests assert on that value
 * directly.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.data.EmptyFoodStats
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.entity.ai.PriorityAttackGoal
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.ChatPlayer
import com.teltavel.rsmc.recipe.xp
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayers
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.PanicGoal
import net.minecraft.world.entity.ai.goal.WrappedGoal
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent
import net.minecraftforge.event.entity.living.PotionEvent
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.Event
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EntityEventsTest {
    private val bus = MinecraftForge.EVENT_BUS

    @Test
    fun `joining resets health once, empties the food stats and edits mob goals`() {
        val level = TestHost.level()
        val player = Player(level).apply { health = 5f }
        level.addFreshEntity(player)
        // Joining resets health to the maximum and sets healthReset in persistent data, so the
        // second join below leaves the health of 5 as it is.
        assertEquals(player.maxHealth, player.health)
        assertTrue(player.persistentData.getBoolean("healthReset"))
        // The food data is replaced with the shared EmptyFoodStats object.
        assertSame(EmptyFoodStats, player.foodData)
        player.health = 5f
        TestHost.level().addFreshEntity(player)
        assertEquals(5f, player.health)

        val wight = EntityLibrary.barrows[0].get().create(level)
        // The wight gets a panic goal and a melee goal before joining; after joining, its only
        // goal is a PriorityAttackGoal at priority 0.
        wight.f_21345_.availableGoals += listOf(WrappedGoal(1, PanicGoal()), WrappedGoal(2, MeleeAttackGoal()))
        level.addFreshEntity(wight)
        val goals = wight.f_21345_.availableGoals.map { it.priority to it.m_26015_()::class }
        assertEquals(listOf(0 to PriorityAttackGoal::class), goals)

        // A mob type whose attributes lack attack damage gets it at creation, and so the attack goal
        val plain = EntityType.f_20501_.create(level)
        plain.f_21345_.availableGoals += WrappedGoal(2, MeleeAttackGoal())
        level.addFreshEntity(plain)
        assertEquals(listOf(0 to PriorityAttackGoal::class), plain.f_21345_.availableGoals.map { it.priority to it.m_26015_()::class })
    }

    @Test
    fun `players may not attack NPCs or other players`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        // A player whose m_7500_ returns true; this one may hit the villager where the plain
        // player may not.
        val creative = object : Player(level) { override fun m_7500_() = true }
        val villager = EntityType.f_20492_.create(level).also { level.addFreshEntity(it) }
        val zombie = EntityType.f_20501_.create(level).also { level.addFreshEntity(it) }
        fun cancelled(target: LivingEntity, attacker: LivingEntity) = bus.post(LivingAttackEvent(target, DamageSource(attacker), 2f))
        // Cancelled: player on villager, zombie on villager and player on player. Allowed: the
        // m_7500_ player on villager, player on zombie and zombie on player.
        assertTrue(cancelled(villager, player))
        assertFalse(cancelled(villager, creative))
        assertTrue(cancelled(villager, zombie))
        assertTrue(cancelled(TestHost.player(level), player))
        assertFalse(cancelled(zombie, player))
        assertFalse(cancelled(player, zombie))
    }

    @Test
    fun `experience drops are cancelled and the blocked effect is denied`() {
        val player = TestHost.player()
        // The drop of 10 experience is cancelled outright.
        assertTrue(bus.post(LivingExperienceDropEvent(player, player, 10)))
        val blocked = PotionEvent.PotionApplicableEvent(player, MobEffectInstance(MobEffects.f_19614_))
        val other = PotionEvent.PotionApplicableEvent(player, MobEffectInstance(MobEffect()))
        bus.post(blocked)
        bus.post(other)
        // Only the f_19614_ effect is denied; a plain effect keeps the default result.
        assertEquals(Event.Result.DENY, blocked.result)
        assertEquals(Event.Result.DEFAULT, other.result)
    }

    @Test
    fun `a picked up stack goes into the player's inventory`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val coins = ItemStack(ItemLibrary.coin, 12)
        bus.post(EntityItemPickupEvent(player, ItemEntity(level, 0.0, 0.0, 0.0, coins)))
        assertEquals(12, PlayerInventoryManager(player).getCount { it.item == ItemLibrary.coin })
        // The pickup moves all 12 coins out of the item entity's stack, leaving that stack empty.
        assertTrue(coins.isEmpty)
    }

    @Test
    fun `a living tick runs status effects and drains prayer`() {
        val player = TestHost.player()
        // After one update, the poison entry at 1 is gone and the stun entry drops from 5 to 4.
        Capabilities.statusEffects.getFor(player)!!.effects += mapOf("poison" to 1, "stun" to 5)
        player.rsmc.prayer.apply { active += Prayers["piety"]!!; points = 1.0 }
        bus.post(LivingEvent.LivingUpdateEvent(player))
        assertEquals(mapOf("stun" to 4), Capabilities.statusEffects.getFor(player)!!.effects)
        // One update drains 1 / 0.15 / 20, about 0.333, of the starting 1.0 points, leaving about
        // 0.667.
        assertEquals(1.0 - 1 / 0.15 / 20, player.rsmc.prayer.points, 1e-9)
        // Three more updates would drain about 1.0 more, taking points past zero; instead they
        // stop at 0.0 and piety is switched off.
        repeat(3) { bus.post(LivingEvent.LivingUpdateEvent(player)) }
        assertTrue(player.rsmc.prayer.active.isEmpty())
        assertEquals(0.0, player.rsmc.prayer.points)
    }

    @Test
    fun `entity data is saved with its entity, and a player's is copied to the clone made on respawn`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        player.rsmc.skills.get(Skills.PRAYER).addExperience(250.0)
        player.setCooldown("lastAttack", 77)
        // Script data is a capability tag; the checks below show that loading copies it rather
        // than sharing it.
        val script = { p: Player -> Capabilities.scriptData.getFor(p)!!.tag }
        script(player).putString("quest", "started")
        val saved = player.saveWithoutId(CompoundTag())
        // load on a fresh player restores the prayer experience, the lastAttack cooldown and the
        // healthReset flag.
        val loaded = Player(level).apply { load(saved) }
        val xp = { p: Player -> p.rsmc.skills.get(Skills.PRAYER).experience }
        assertEquals(xp(player), xp(loaded))
        assertTrue(xp(player) >= 250.0)
        assertEquals(77L, loaded.getCooldown("lastAttack"))
        assertTrue(loaded.persistentData.getBoolean("healthReset"))
        // Changing the loaded copy's tag leaves the original player's quest at started.
        script(loaded).putString("quest", "done")
        assertEquals("started", script(player).getString("quest"))
        val clone = Player(level)
        // The Clone event, as posted on respawn, copies the old player's skill experience to the
        // new player.
        bus.post(PlayerEvent.Clone(clone, player))
        assertEquals(xp(player), xp(clone))

        val zombie = EntityType.f_20501_.create(level).also { level.addFreshEntity(it) }
        // A mob saved and loaded into a new entity keeps its variant, here named zombie.
        val copy = EntityType.f_20501_.create(level).apply { load(zombie.saveWithoutId(CompoundTag())) }
        assertEquals("zombie", copy.rsmc.variant?.name)
    }

    @Test
    fun `breaking a block runs its break action, cancelling it for a player without the level`() {
        val level = TestHost.level()
        val player = ChatPlayer(level)
        // Each break posts a BreakEvent at one fixed position and returns whether the event was
        // cancelled.
        val mine = { block: Block -> bus.post(BlockEvent.BreakEvent(level, BlockPos(0, 64, 0), block.m_49966_(), player)) }
        val start = player.xp(Skills.MINING)
        // Gem ore at the starting mining level is cancelled with a level_required message and
        // gives no experience.
        assertTrue(mine(ItemLibrary.gemOre.get()))
        assertEquals(listOf("info.skill.level_required"), player.messages)
        assertEquals(start, player.xp(Skills.MINING))
        // The first quarry block is not cancelled and gives 1.0 mining experience; breaking the
        // f_50493_ block is also allowed.
        assertFalse(mine(ItemLibrary.quarryBlocks[0]))
        assertEquals(start + 1.0, player.xp(Skills.MINING), 1e-9)
        assertFalse(mine(Blocks.f_50493_))
        // At mining level 45 the gem ore breaks and adds 64.75, for a total gain of 1.0 + 64.75 =
        // 65.75.
        player.rsmc.skills.get(Skills.MINING).currentLevel = 45
        assertFalse(mine(ItemLibrary.gemOre.get()))
        assertEquals(start + 65.75, player.xp(Skills.MINING), 1e-9)
    }
}
