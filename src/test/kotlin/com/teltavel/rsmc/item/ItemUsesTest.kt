/*
 * Calls item use methods directly on the host's levels and players, then checks the inventory,
 * skill experience and blocks they change. It covers bird nests, grimy herbs under a cooldown,
 * caskets saved with a legacy tag, burying and offering bones, naming legacy remains, and planting
 * seeds. It also covers cancelled herb and sacrifice events and drop-rolling items with nothing to
 * give. One test registers Canceller on the Forge bus, and it stays registered afterwards, doing
 * nothing while active is false.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.tileentity.BlockEntityFarming
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.event.skill.SacrificeItemEvent
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.recipe.count
import com.teltavel.rsmc.recipe.give
import com.teltavel.rsmc.recipe.xp
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionResult.FAIL
import net.minecraft.world.InteractionResult.PASS
import net.minecraft.world.InteractionResult.SUCCESS
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.SubscribeEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// Cancels herb cleans and sacrifices while active
internal object Canceller {
    /**
     * Set to true only inside the cancellation test's try and reset in its finally, because the
     * object stays registered on the bus for later tests.
     */
    var active = false

    @SubscribeEvent
    fun clean(event: CleanHerbEvent) {
        if (active) event.isCanceled = true
    }

    @SubscribeEvent
    fun sacrifice(event: SacrificeItemEvent) {
        if (active) event.isCanceled = true
    }
}

class ItemUsesTest {
    /**
     * Sets the block's default state at pos with flag 2 and returns pos, so the result can go
     * straight into a UseOnContext.
     */
    private fun Level.place(block: Block, pos: BlockPos = BlockPos(0, 64, 0)) = pos.also { m_7731_(it, block.m_49966_(), 2) }

    @Test
    fun `opening a bird nest swaps one nest for a tree seed`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val nest = ItemLibrary.birdNest.get()
        player.give(nest.stack(3))
        // On the server, one of the three nests is used up and exactly one seed, of some wood
        // type, is given.
        nest.m_7203_(level, player, MAIN_HAND)
        assertEquals(2, player.count(nest))
        assertEquals(1, ItemLibrary.Wood.sumOf { player.count(it.seed) })

        // The client leaves rolling and the inventory to the server
        val client = TestHost.level(clientSide = true)
        val watcher = TestHost.player(client)
        watcher.give(nest.stack(3))
        nest.m_7203_(client, watcher, MAIN_HAND)
        assertEquals(3, watcher.count(nest))
        assertEquals(0, ItemLibrary.Wood.sumOf { watcher.count(it.seed) })
    }

    @Test
    fun `grimy herbs clean one more for every ten herblore levels, then wait out a cooldown`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val guam = ItemLibrary.Herb.guam
        player.give(guam.harvest.stack(5))
        player.rsmc.skills.get(Skills.HERBLORE).currentLevel = 20
        val clean = { guam.harvest.m_7203_(level, player, MAIN_HAND).result }
        // At herblore 20, one use cleans 1 + 20 / 10 = 3 of the 5 grimy herbs.
        assertEquals(SUCCESS, clean())
        assertEquals(2, player.count(guam.harvest))
        assertEquals(3, player.count(guam.clean))
        // A second use right away fails because of the cooldown; after 100 more game ticks, the
        // next use cleans the last 2.
        assertEquals(FAIL, clean())
        level.gameTime += 100
        assertEquals(SUCCESS, clean())
        assertEquals(0, player.count(guam.harvest))
        assertEquals(5, player.count(guam.clean))
    }

    @Test
    fun `a casket saved under its legacy tag gets its drop and colours, and opens into items`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        // Built from NBT as if saved with the old casket tag; after ItemStack.of, that key is gone
        // and drop and trim are set instead.
        val casket = ItemStack.of(CompoundTag().apply {
            putString("id", "rsmc:casket")
            putInt("Count", 2)
            put("tag", CompoundTag().apply { putString("casket", "beginner") })
        })
        val tag = casket.tag!!
        assertFalse(tag.contains("casket"))
        assertEquals("casket.beginner", tag.getString("drop"))
        assertEquals(Caskets["beginner"]!!.trimColor, tag.getInt("trim"))
        player.give(casket)
        // Opening uses up one of the two caskets and puts at least one other non-empty stack in
        // the inventory.
        assertEquals(SUCCESS, ItemLibrary.casket.get().m_7203_(level, player, MAIN_HAND).result)
        assertEquals(1, casket.count)
        assertTrue(PlayerInventoryManager(player).stacks.any { !it.isEmpty && it !== casket })

        // A max below the min rolls the min
        val reversed = ItemLibrary.casket.get().getItem("casket.beginner", min = 3, max = 1)
        player.setItemInHand(MAIN_HAND, reversed)
        assertEquals(SUCCESS, ItemLibrary.casket.get().m_7203_(level, player, MAIN_HAND).result)
        // The reversed stack is used up completely by a single open.
        assertTrue(reversed.isEmpty)
    }

    @Test
    fun `bones are buried one at a time and offered at an altar all at once, for double`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val bones = ItemLibrary.bones.get()
        val stack = bones.stack(5)
        player.give(stack)
        val dirt = level.place(Blocks.f_50493_)
        val altar = level.place(ItemLibrary.prayerAltar.get(), BlockPos(3, 64, 0))
        // Used on dirt, one bone is buried for 0.1 prayer experience.
        assertEquals(SUCCESS, bones.onItemUseFirst(stack, UseOnContext(level, player, MAIN_HAND, stack, dirt)))
        assertEquals(4, stack.count)
        assertEquals(0.1, player.xp(Skills.PRAYER), 1e-9)
        level.gameTime += 100
        // After the cooldown, used on the altar, the remaining 4 are offered together at double:
        // 0.1 + 0.1 * 2 * 4 = 0.9 in all.
        assertEquals(SUCCESS, bones.onItemUseFirst(stack, UseOnContext(level, player, MAIN_HAND, stack, altar)))
        assertEquals(0, stack.count)
        assertEquals(0.1 + 0.1 * 2.0 * 4, player.xp(Skills.PRAYER), 1e-9)
    }

    @Test
    fun `legacy remains are named after the creature in their tag`() {
        TestHost.start()
        val remains = ItemLibrary.smallBones.get()
        // Reads the key of the single TranslatableComponent argument inside the name that m_7626_
        // gives for a remains stack with the given type tag, or with no tag.
        fun name(type: String?) =
            ((remains.m_7626_(remains.stack { type?.let { putString("type", it) } }) as TranslatableComponent).args.single() as TranslatableComponent).key
        val zombie = EntityType.f_20501_
        // An entity registry name gives that entity type's description key, a translation key is
        // kept as it is, and no tag gives info.remains.creature.
        assertEquals((zombie.m_20676_() as TranslatableComponent).key, name(zombie.registryName.toString()))
        assertEquals("info.remains.ghoul", name("info.remains.ghoul"))
        assertEquals("info.remains.creature", name(null))
    }

    @Test
    fun `a seed used on dirt plants its plant above, owned by the planter, once`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val herb = ItemLibrary.Herb.guam
        val stack = herb.seed.stack(2)
        player.give(stack)
        val dirt = level.place(Blocks.f_50493_)
        val plant = { herb.seed.m_6225_(UseOnContext(level, player, MAIN_HAND, stack, dirt)) }
        assertEquals(SUCCESS, plant())
        // The seed is used on the dirt block itself, and the plant goes into the block above it.
        assertSame(herb.plant, level.m_8055_(dirt.m_7494_()).m_60734_())
        // The farming block entity above records the planter's m_142081_ value.
        assertEquals(player.m_142081_(), (level.m_7702_(dirt.m_7494_()) as BlockEntityFarming).planter)
        assertEquals(1, stack.count)
        // A second use on the same dirt fails and takes no seed.
        assertEquals(FAIL, plant())
        assertEquals(1, stack.count)
    }

    @Test
    fun `a cancelled clean or sacrifice takes nothing and starts no cooldown`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val grimy = ItemLibrary.Herb.guam.harvest
        val bones = ItemLibrary.bones.get()
        val stack = bones.stack(3)
        player.give(grimy.stack(2), stack)
        val bury = { bones.onItemUseFirst(stack, UseOnContext(level, player, MAIN_HAND, stack, level.place(Blocks.f_50493_))) }
        MinecraftForge.EVENT_BUS.register(Canceller)
        Canceller.active = true
        try {
            // While Canceller is active, cleaning fails and burying passes; neither takes an item
            // or gives experience.
            assertEquals(FAIL, grimy.m_7203_(level, player, MAIN_HAND).result)
            assertEquals(PASS, bury())
        } finally {
            Canceller.active = false
        }
        assertEquals(2, player.count(grimy))
        assertEquals(3, stack.count)
        assertEquals(0.0, player.xp(Skills.PRAYER))
        // Straight after, both succeed, so the cancelled attempts started no cooldown.
        assertEquals(SUCCESS, grimy.m_7203_(level, player, MAIN_HAND).result)
        assertEquals(SUCCESS, bury())
    }

    @Test
    fun `a drop-rolling item whose table is missing or rolls nothing is not used up`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        // One item names a drop table that does not exist; the other's drop adds nothing to out.
        val noTable = DropRollingItem(Props.farming, "item.noSuchTable")
        val noDrops = DropRollingItem(Props.farming) {
            object : Drop {
                override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) {}
            }
        }
        listOf(noTable, noDrops).forEach { item ->
            val stack = item.stack(2)
            player.give(stack)
            item.m_7203_(level, player, MAIN_HAND)
            // With nothing to give, neither item is used up.
            assertEquals(2, stack.count)
            assertEquals(2, PlayerInventoryManager(player).getCount { !it.isEmpty })
        }
    }
}
