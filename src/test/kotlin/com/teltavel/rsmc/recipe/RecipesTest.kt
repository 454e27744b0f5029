/*
 * Holds test helpers also used by other test files (ChatPlayer, give, count, xp) and recipe tests
 * that craft by key through Recipes. craft follows the superheat path: getResult checks the
 * inventory and yields a result or null, and CraftingResult.use applies that result to the
 * player's inventory. Each test fills a fresh player's slots with give, then asserts counts and
 * experience.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.grid.Recipes
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// A player in the level that keeps the messages it is sent
internal class ChatPlayer(level: Level) : Player(level) {
    /**
     * Holds the string form of every message sent to this player, in order.
     */
    val messages = mutableListOf<String>()

    init {
        // The player adds itself to the level when built, so a ChatPlayer needs no separate spawn.
        level.addFreshEntity(this)
    }

    override fun m_6352_(message: Component, id: UUID) {
        messages += message.getString()
    }
}

/**
 * Puts each stack into the slot matching its position in the arguments, starting at 0; a later
 * call overwrites those same slots, which the chestplate and staff tests use to swap stacks.
 */
internal fun Player.give(vararg stacks: ItemStack) = stacks.forEachIndexed { i, stack -> m_150109_().m_6836_(i, stack) }

/**
 * Adds up the item's count over the whole inventory through PlayerInventoryManager.
 */
internal fun Player.count(item: Item) = PlayerInventoryManager(this).getCount { it.item == item }

/**
 * Reads the total experience the player's data holds for that skill.
 */
internal fun Player.xp(skill: Skill) = rsmc.skills.get(skill).experience

class RecipesTest {
    // As a cast of superheat does: the recipe's result from the inventory, then its use
    private fun craft(player: Player, key: String): Boolean {
        // !! fails the test on an unknown key; a null result means the inventory lacks what the
        // recipe needs, and craft returns false without using anything.
        val recipe = Recipes[key]!!
        val result = recipe.getResult(player, PlayerInventoryManager(player)) ?: return false
        return CraftingResult(recipe.requirements, recipe.recipeType, result).use(player, player.m_150109_())
    }

    @Test
    fun `feathers on arrow shafts make up to eight headless arrows at once`() {
        val player = TestHost.player()
        player.give(ItemLibrary.arrowShaft.get().stack(10), Items.f_42402_.stack(20))
        // 10 shafts and 20 feathers give 8 arrows at once, leaving 2 shafts and 12 feathers, for
        // 1.0 fletching experience.
        assertTrue(craft(player, "rsmc:headless_arrow_feather"))
        assertEquals(8, player.count(ItemLibrary.headlessArrow.get()))
        assertEquals(2, player.count(ItemLibrary.arrowShaft.get()))
        assertEquals(12, player.count(Items.f_42402_))
        assertEquals(1.0, player.xp(Skills.FLETCHING))
    }

    @Test
    fun `chiselling a half worn chestplate gives back half its scrap, an unworn one nothing`() {
        val player = TestHost.player()
        val bronze = ItemLibrary.Metal.bronze
        val chisel = ItemLibrary.chisel.get()
        // A damage value of half the maximum makes the chestplate half worn.
        val worn = bronze.chestplate.stack().also { it.damageValue = it.maxDamage / 2 }
        player.give(chisel.stack(), worn)
        assertTrue(craft(player, "rsmc:bronze_scrap_from_item"))
        // Ten scrap for each of its five bars, half of them back
        assertEquals(25, player.count(bronze.scrap))
        assertEquals(0, player.count(bronze.chestplate))
        assertEquals(1, player.count(chisel))
        // Slots 0 and 1 now hold a new chisel and an unworn chestplate; with no wear there is
        // nothing to scrap, so the craft fails and the chestplate stays.
        player.give(chisel.stack(), bronze.chestplate.stack())
        assertFalse(craft(player, "rsmc:bronze_scrap_from_item"))
        assertEquals(1, player.count(bronze.chestplate))
    }

    @Test
    fun `the black metal and black leather kits are apart, and each scraps its own worn armour`() {
        val metal = ItemLibrary.Metal.black
        val leather = ItemLibrary.Leather.black
        // Separate items with separate registry names, so each scrap recipe key below is built
        // from its own scrap.
        assertTrue(metal.boots !== leather.boots && metal.boots.registryName != leather.boots.registryName)
        listOf(metal.chestplate to metal.scrap, leather.chest to leather.scrap).forEach { (armour, scrap) ->
            val player = TestHost.player()
            player.give(ItemLibrary.chisel.get().stack(), armour.stack().also { it.damageValue = it.maxDamage / 2 })
            // The recipe key is the scrap's registry name followed by _from_item.
            assertTrue(craft(player, "${scrap.registryName}_from_item"))
            assertEquals(0, player.count(armour))
            assertTrue(player.count(scrap) > 0)
        }
    }

    @Test
    fun `chiselling legacy bones turns the experience they hold into bones`() {
        val player = TestHost.player()
        val chisel = ItemLibrary.chisel.get()
        // Two large bones, each tagged with exp 4.5; the test expects 45 bones, one large bone
        // left and the chisel kept.
        player.give(chisel.stack(), ItemLibrary.largeBones.get().stack(2) { putDouble("exp", 4.5) })
        assertTrue(craft(player, "convertBones"))
        assertEquals(45, player.count(ItemLibrary.bones.get()))
        assertEquals(1, player.count(ItemLibrary.largeBones.get()))
        assertEquals(1, player.count(chisel))
    }

    @Test
    fun `an air orb makes a blaze's dropped staff an air staff, but not a worn staff`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val blaze = EntityType.BLAZE.create(level).also { level.addFreshEntity(it) }
        // 300 kills make a staff drop near certain; first throws if none dropped.
        repeat(300) { blaze.die(DamageSource(player)) }
        val dropped = level.entities.filterIsInstance<ItemEntity>().map { it.m_32055_() }.first { it.item == ItemLibrary.staff.get() }
        // Crafting level 99 so the skill level is no bar to the recipe.
        player.rsmc.skills.get(Skills.CRAFTING).currentLevel = 99
        val (wood, air) = ItemLibrary.Wood.common to ItemLibrary.Rune.air
        // A copy with damage 40 counts as worn, so the recipe refuses it.
        player.give(air.orb.stack(), dropped.copy().apply { damageValue = 40 })
        assertFalse(craft(player, "elementalStaff_common_air"))
        // Slots 0 and 1 are overwritten with a fresh orb and the unworn dropped staff.
        player.give(air.orb.stack(), dropped)
        assertTrue(craft(player, "elementalStaff_common_air"))
        val made = PlayerInventoryManager(player).stacks.single { it.item == ItemLibrary.elementalStaff.get() }
        assertEquals(listOf("common", "air"), listOf(made.tag!!.getString("wood"), made.tag!!.getString("runes")))
        assertEquals(0, player.count(ItemLibrary.staff.get()) + player.count(air.orb))
        // The wood's experience plus five times the rune's exp.
        assertEquals(wood.experience + air.exp * 5, player.xp(Skills.CRAFTING), 1e-9)
    }
}
