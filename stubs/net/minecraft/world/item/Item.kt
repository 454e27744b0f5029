// Stand-in for the host game's Item: a registered kind of item with its durability, stack size and use hooks.
package net.minecraft.world.item

import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.Level
import net.minecraftforge.registries.ForgeRegistryEntry

open class Item(properties: Properties) : ForgeRegistryEntry<Item>(), ItemLike {
    val maxDamage = properties.maxDamage
    val maxStackSize = properties.maxStackSize

    override fun asItem() = this

    open fun m_7203_(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> =
        InteractionResultHolder(InteractionResult.PASS, player.m_21120_(hand))

    open fun m_6225_(context: UseOnContext): InteractionResult = InteractionResult.PASS

    open fun onItemUseFirst(stack: ItemStack, context: UseOnContext): InteractionResult = InteractionResult.PASS

    open fun m_5671_(stack: ItemStack): String = "item." + registryName.toString().replace(':', '.')

    open fun m_7626_(stack: ItemStack): Component = TranslatableComponent(m_5671_(stack))

    // Called with a stack's tag when the stack is loaded
    open fun m_142312_(tag: CompoundTag) {}

    open class Properties {
        internal var maxDamage = 0
        internal var maxStackSize = 64

        fun durability(v: Int) = apply { maxDamage = v; maxStackSize = 1 }
        fun m_41503_(v: Int) = apply { maxDamage = v; maxStackSize = 1 }
        /**
         * This stub ignores the call and returns itself, while Forge's setNoRepair marks the item
         * as not repairable.
         */
        fun setNoRepair() = this
        /**
         * There is no check here, while the game's stacksTo throws when durability is already set.
         */
        fun stacksTo(n: Int) = apply { maxStackSize = n }
    }
}
