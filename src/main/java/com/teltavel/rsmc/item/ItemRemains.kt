/*
 * Spends remains items for prayer rewards when one is used on a block. onItemUseFirst passes the
 * item's sacrifice requirements to the companion's sacrifice, which tries burial, then altar, then
 * ecto, and stops at the first path that returns true. Each path checks its block, then calls
 * doSacrifice with its own multiplier and count rule. doSacrifice gets a per-use cap from
 * getSacrificeAmount, which checks and sets a "lastSacrifice" cooldown on the player and posts a
 * cancellable SacrificeItemEvent.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.block.PrayerAltarConfig
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.skill.SacrificeItemEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.action.SkillAction
import com.teltavel.rsmc.skill.action.SkillActions
import com.teltavel.rsmc.skill.getCooldown
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge

/**
 * getAmountFromLevel turns a prayer level into the most items one use may take.
 */
class ItemRemains(properties: Properties, private val getAmountFromLevel: (level: Int) -> Int) : Item(properties) {
    /**
     * Looked up again on each access; it falls back to SkillAction.empty when SkillActions has no
     * "sacrifice" action for this item.
     */
    val sacrificeAction get() = SkillActions.from("sacrifice", this) ?: SkillAction.empty

    override fun onItemUseFirst(stack: ItemStack, context: UseOnContext) =
        sacrifice(sacrificeAction.requirements, context, getAmountFromLevel)

    companion object {
        // The block found at the clicked position must be one of these for a burial.
        private val buriableBlocks = listOf(
            Blocks.f_50493_,
            Blocks.f_50546_,
            Blocks.f_152549_,
            Blocks.f_50440_,
            Blocks.f_50195_,
            Blocks.f_50599_,
            Blocks.f_49992_,
            Blocks.f_49993_
        )

        // The || chain short-circuits. A false result from one path, including one caused by an
        // active cooldown or a cancelled event, lets the next path test the same block.
        fun sacrifice(
            requirements: SkillRequirements,
            context: UseOnContext,
            getAmountFromLevel: (level: Int) -> Int
        ): InteractionResult {
            val player = context.m_43723_() ?: return InteractionResult.PASS
            val world = context.m_43725_()
            val pos = context.m_8083_()
            val sacrificed = burialSacrifice(world, pos, player, context, requirements, getAmountFromLevel) ||
                    altarSacrifice(world, pos, player, context, requirements, getAmountFromLevel) ||
                    ectoSacrifice(world, pos, player, context, requirements, getAmountFromLevel)
            return if (sacrificed) InteractionResult.SUCCESS else InteractionResult.PASS
        }

        private fun burialSacrifice(
            world: Level,
            pos: BlockPos,
            player: Player,
            context: UseOnContext,
            requirements: SkillRequirements,
            getAmountFromLevel: (level: Int) -> Int
        ): Boolean {
            // Any block outside buriableBlocks hands the use on to the altar check.
            if (!buriableBlocks.contains(world.m_8055_(pos).m_60734_())) return false
            val inv = PlayerInventoryManager(player)
            return doSacrifice(
                world,
                player,
                context,
                requirements,
                inv,
                1.0,
                getAmountFromLevel,
                { 1 }
            )
        }

        private fun altarSacrifice(
            world: Level,
            pos: BlockPos,
            player: Player,
            context: UseOnContext,
            requirements: SkillRequirements,
            getAmountFromLevel: (level: Int) -> Int
        ): Boolean {
            // Only positions with an altar config qualify, and that config supplies a per-player
            // multiplier.
            val config = PrayerAltarConfig.getConfig(world, pos) ?: return false
            val inv = PlayerInventoryManager(player)
            return doSacrifice(
                world,
                player,
                context,
                requirements,
                inv,
                config.getMultiplier(player),
                getAmountFromLevel,
                { it }
            )
        }

        private fun ectoSacrifice(
            world: Level,
            pos: BlockPos,
            player: Player,
            context: UseOnContext,
            requirements: SkillRequirements,
            getAmountFromLevel: (level: Int) -> Int
        ): Boolean {
            if (world.m_8055_(pos).m_60734_() != ItemLibrary.ectofuntusBlock.get()) return false
            val ecto = ItemLibrary.ectoplasm.get().stack()
            val inv = PlayerInventoryManager(player)
            val ectoCount = inv.getCount(ecto)
            // Having no ectoplasm rules this path out before any cooldown is checked or set.
            if (ectoCount <= 0) return false
            return doSacrifice(
                world,
                player,
                context,
                requirements,
                inv,
                4.0,
                getAmountFromLevel,
                { count -> count.coerceAtMost(ectoCount).also { inv.consumeItem(ecto, it) } }
            )
        }

        private fun doSacrifice(
            world: Level,
            player: Player,
            context: UseOnContext,
            requirements: SkillRequirements,
            inv: PlayerInventoryManager,
            multiplier: Double,
            getAmountFromLevel: (level: Int) -> Int,
            getAmount: (count: Int) -> Int
        ): Boolean {
            // A null amount means the player is still on cooldown or a handler cancelled the
            // event.
            val amount = getSacrificeAmount(player, getAmountFromLevel)
            if (amount != null) {
                val item = context.m_43722_()
                // The count is capped by how many of the used item the player holds. Holding 3
                // with a cap of 5 passes 3 to getAmount.
                val amt = getAmount(inv.getCount(item).coerceAtMost(amount))
                inv.consumeItem(item, amt)
                // Items are consumed whatever f_46443_ is, but the reward is applied only when it
                // is false. Returning true still ends the chain of paths.
                if (!world.f_46443_) requirements.applyAll(player, multiplier * amt)
                return true
            }
            return false
        }

        private fun getSacrificeAmount(player: Player, getAmountFromLevel: (level: Int) -> Int): Int? {
            val key = "lastSacrifice"
            // The level's time value is compared against the stored cooldown, which holds an
            // absolute time.
            val now = player.f_19853_.m_46467_()
            // The player is blocked while the stored time is greater than now.
            return if (player.getCooldown(key) > now) {
                null
            } else {
                val skill = player.getRsmc().skills.getOrNull(Skills.PRAYER)
                // A missing prayer skill counts as level 0. The base cooldown of 40 is passed
                // through skill.getCooldown, and handlers may change both the amount and the
                // cooldown.
                val event = SacrificeItemEvent(player, getAmountFromLevel(skill?.effectiveLevel ?: 0), skill.getCooldown(40))
                // A cancelled event returns null without setting the cooldown.
                if (MinecraftForge.EVENT_BUS.post(event)) null
                else {
                    // With now at 1000 and a cooldown of 40, 1040 is stored, so the next use
                    // succeeds once now reaches 1040.
                    player.setCooldown(key, now + event.cooldown)
                    event
                }
            }?.amount
        }
    }
}
