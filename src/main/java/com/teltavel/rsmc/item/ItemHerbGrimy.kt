/*
 * On use, a grimy herb runs the clean skill action's check, then posts a CleanHerbEvent on the
 * Forge event bus, gated by a per-player cooldown. If the event is not canceled, the server turns
 * up to the event's amount of grimy herbs into clean ones and passes the real count to the
 * action's completion hook. The cooldown is stored inside post, before any items move.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.action.SkillAction
import com.teltavel.rsmc.skill.action.SkillActions
import com.teltavel.rsmc.skill.getCooldown as getSkillCooldown
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import kotlin.math.min

class ItemHerbGrimy(props: Properties, val herb: HerbItemKit) : Item(props) {

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)

        if(!cleanAction.checkAndNotify(player)) {
            return stack.fail
        }

        val clean = post(player) ?: return stack.fail
        if (!world.f_46443_) {
            val inv = PlayerInventoryManager(player)
            // Caps the conversion at what the player holds: with amount 3 and two grimy herbs, two
            // are cleaned.
            val trueAmount = min(inv.getCount(clean.grimyHerb), clean.amount)
            cleanAction.onComplete(player, trueAmount)
            clean.grimyHerb.m_41764_(trueAmount)
            clean.cleanHerb.m_41764_(trueAmount)
            inv.addItem(clean.cleanHerb)
            inv.consumeItem(clean.grimyHerb)
        }

        return stack.success
    }

    private fun post(player: Player): CleanHerbEvent? {
        val key = "lastHerbClean"
        val now = player.f_19853_.m_46467_()

        if (player.getCooldown(key) > now) return null

        val cleaning = player.getRsmc().skills.getOrNull(Skills.HERBLORE)
        // One herb plus one per ten effective Herblore levels: level 25 gives 3, and no skill
        // gives 1.
        val amount = 1 + (cleaning?.effectiveLevel ?: 0) / 10
        val event = CleanHerbEvent(player, herb.harvest.stack, herb.clean.stack, amount, cleaning.getSkillCooldown(40))

        // A canceled event returns null before the cooldown is stored.
        if (MinecraftForge.EVENT_BUS.post(event)) return null

        // Uses the event's cooldown, so listeners can change it.
        player.setCooldown(key, now + event.cooldown)

        return event
    }

    val cleanAction get() = SkillActions.from("clean", this) ?: SkillAction.empty
}
