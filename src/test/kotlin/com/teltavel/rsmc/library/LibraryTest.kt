package com.teltavel.rsmc.library

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.count
import com.teltavel.rsmc.recipe.give
import com.teltavel.rsmc.recipe.xp
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.action.SkillActions
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LibraryTest {
    @Test
    fun `the library's factories, count functions, xp builders and entity getters at work`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        ItemLibrary.run {
            // Tools and finds belong to their skill without gating it or giving experience
            mapOf(chisel to Skills.CRAFTING, knife to Skills.CRAFTING, stoneHammer to Skills.CONSTRUCTION, birdNest to Skills.HUNTER)
                .forEach { (item, skill) -> assertEquals(mapOf(skill to (0 to 0.0)), SkillActions.from("use", item.get())!!.requirements.skills) }
            // A stack saved under the casket's old id loads as the casket
            val old = ItemStack.of(CompoundTag().apply { putString("id", "rsmc:item_casket"); putInt("Count", 1) })
            assertSame(casket.get(), old.item)
            assertEquals(1, old.count)
            assertEquals(250, chisel.get().maxDamage)

            // Carried destroyers: the bonecrusher takes picked-up bones for their prayer experience, the seedicide seeds
            player.give(bonecrusher.get().stack(), seedicide.get().stack(), unidentifiedHerb.get().stack())
            listOf(bones.get().stack(3), handfulOfSeeds.get().stack(2)).forEach { picked ->
                assertTrue(MinecraftForge.EVENT_BUS.post(EntityItemPickupEvent(player, ItemEntity(level, 0.0, 0.0, 0.0, picked))))
                assertEquals(0, picked.count)
            }
            // Three bones at 0.1 each give 0.3. The seeds add no experience.
            assertEquals(0.3, player.xp(Skills.PRAYER), 1e-9)

            // An unidentified herb is a grimy herb of some kind
            unidentifiedHerb.get().m_7203_(level, player, MAIN_HAND)
            // Exactly one grimy herb should appear, of whichever kind.
            assertEquals(1, ItemLibrary.Herb.sumOf { player.count(it.harvest) })

            // Dragon bones: one more per five prayer levels, so at level 1 an altar takes one, for twice 36
            val pos = BlockPos(0, 64, 0).also { level.m_7731_(it, prayerAltar.get().m_49966_(), 2) }
            val dragon = dragonBones.get().stack(3).also { player.give(it) }
            dragonBones.get().onItemUseFirst(dragon, UseOnContext(level, player, MAIN_HAND, dragon, pos))
            assertEquals(2, dragon.count)
            // One bone at twice 36 adds 72 to the earlier 0.3.
            assertEquals(0.3 + 72, player.xp(Skills.PRAYER), 1e-9)

            // Each spawn egg spawns the registered type
            (listOf(babyDragonSpawnEgg to EntityLibrary.babyDragon, chromaticDragonSpawnEgg to EntityLibrary.chromaticDragon,
                metalDragonSpawnEgg to EntityLibrary.metalDragon) + wightSpawnEggs.zip(EntityLibrary.barrows)).forEach { (egg, type) ->
                val stack = egg.get().stack()
                egg.get().m_6225_(UseOnContext(level, player, MAIN_HAND, stack, pos))
                // The newest entity in the level is taken to be the one the egg spawned.
                assertSame(type.get(), level.entities.last().m_6095_())
                assertEquals(0, stack.count)
            }
        }
    }
}
