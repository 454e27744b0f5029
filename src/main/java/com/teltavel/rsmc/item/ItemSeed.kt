/*
 * Plants a crop when this seed is used with the main hand, at the position derived from the
 * clicked block by m_7494_. Checks run in order: the hand, matching plant data, the player, the
 * skill action's requirements, the growth conditions, and then a cancellable PlantSeedEvent. Only
 * after all of them pass, and only where f_46443_ is false, does it consume the seed, complete the
 * action, place the plant block and set up its farming block entity. Compost from the other hand
 * is applied last.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.opposite
import com.teltavel.rsmc.block.tileentity.BlockEntityFarming
import com.teltavel.rsmc.event.skill.PlantSeedEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.action.SkillAction
import com.teltavel.rsmc.skill.action.SkillActions
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.Util
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext
import net.minecraftforge.common.MinecraftForge

class ItemSeed(properties: Properties): Item(properties) {
    val plantAction get() = SkillActions.from("seed", this) ?: SkillAction.empty

    override fun m_6225_(context: UseOnContext): InteractionResult {
        if (context.m_43724_() != InteractionHand.MAIN_HAND) return InteractionResult.PASS
        val plant = PlantDatas.findMatchingPlant(this) ?: return InteractionResult.PASS
        val player = context.m_43723_() ?: return InteractionResult.PASS
        // checkAndNotify handles any message itself, so only FAIL is returned here.
        if (!plantAction.checkAndNotify(player)) return InteractionResult.FAIL
        val world = context.m_43725_()
        val pos = context.m_8083_().m_7494_()
        if (!plant.canGrowHere(world, pos)) {
            // The conditions message is sent only where f_46443_ is true.
            if (world.f_46443_) player.m_6352_(TranslatableComponent("info.seed.current_conditions"), Util.f_137441_)
            return InteractionResult.FAIL
        }
        if (MinecraftForge.EVENT_BUS.post(PlantSeedEvent(player, world, pos, context.m_43722_()))) {
            return InteractionResult.FAIL
        }

        // With f_46443_ true it reports SUCCESS without changing the world or the inventory.
        if (world.f_46443_) return InteractionResult.SUCCESS
        val inv = PlayerInventoryManager(player)
        inv.consumeItem(this)
        plantAction.onComplete(player)
        world.m_7731_(pos, plant.block.m_49966_(), 2)
        (world.m_7702_(pos) as? BlockEntityFarming)?.init(player)
        // The hand is known to be the main hand, so opposite is the off hand. A compost bucket
        // held there is applied to the new plant.
        player.m_21120_(context.m_43724_().opposite).takeIf { it.m_150930_(ItemLibrary.compostBucket.get()) }
            ?.let { ItemCompostBucket.applyCompost(it, inv, world, pos) }
        return InteractionResult.SUCCESS
    }
}
