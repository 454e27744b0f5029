package com.teltavel.rsmc.item

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.Util
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.network.chat.TranslatableComponent
import kotlin.math.min

/**
 * Item that, when used, rolls a drop table and swaps the consumed items for the results; the table
 * is resolved lazily through getDrop on each use.
 */
class DropRollingItem(props: Properties, private val getDrop: () -> Drop?) : Item(props) {

    constructor(props: Properties, key: String) : this(
        props,
        {
            DropTables.get(ResourceLocation(key))
        }
    )

    private fun rollDrops(
        context: DropTableContext,
        count: Int,
        dropTable: Drop,
    ): List<ItemStack> = buildList {
        repeat(count) {
            addAll(DropTables.getDrops(context, dropTable) ?: emptyList())
        }
    }

    fun rollDrops(
        context: DropTableContext,
        count: Int,
    ): List<ItemStack> {
        // A missing table yields no drops rather than failing.
        val dropTable = getDrop() ?: return emptyList()

        return rollDrops(context, count, dropTable)
    }

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)

        // A missing table consumes nothing and only notifies on the client side.
        val dropTable = getDrop() ?: run {
            if (world.f_46443_) {
                player.m_6352_(MISSING_TABLE, Util.f_137441_)
            }
            return stack.success
        }
        // Rolling and item handling run only on the server, so the client makes no drops of its own.
        if (world.f_46443_) return stack.success

        val inv = PlayerInventoryManager(player)
        // Crouching opens up to a full stack at once, otherwise a single item
        val count =
            min(inv.getCount { it == stack }, if (player.m_6047_()) min(stack.m_41741_(), 1000) else 1)

        val drops = rollDrops(DropTableContext.create(player), count, dropTable)

        // If every roll came back empty, nothing is consumed, so the item is not lost for nothing;
        // the server tells the player.
        if (drops.isEmpty()) {
            player.m_6352_(NO_DROPS, Util.f_137441_)
            return stack.success
        }

        // Drops are added before the source items are consumed, each roll being independent.
        drops.forEach { inv.addItem(it) }
        inv.consumeItem(stack, count)

        return stack.success
    }

    companion object {
        private val MISSING_TABLE = TranslatableComponent("info.unidentified_item.no_drop_table")
        private val NO_DROPS = TranslatableComponent("info.unidentified_item.no_items")
    }
}
