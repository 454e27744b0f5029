package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.data.stackcount.MaxStackCounts
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.props
import com.teltavel.rsmc.library.itemgroup.ItemGroup
import com.teltavel.rsmc.util.getIntOrNull
import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.Level

fun stack(item: ItemLike, count: Int = 1) = ItemStack(item, count)

// The tag block writes the stack's root tag
fun ItemLike.stack(count: Int = 1, tag: (CompoundTag.() -> Unit)? = null) =
    ItemStack(this, count).also { tag?.invoke(it.getOrCreateTag()) }

// A new stack on every read
@get:JvmName("newStack")
val ItemLike.stack: ItemStack get() = stack()

fun getStack(item: ItemLike) = stack(item)

/**
 * Without this name, the extension would share its JVM signature with getStack(item).
 */
@JvmName("getStackOf")
fun ItemLike.getStack() = stack()

// Splits count items into stacks of at most the item's stack size, or its plugin-set maximum
fun Item.getStacks(count: Int): List<ItemStack> {
    // A plugin-set maximum takes precedence over the item's own stack size.
    val max = MaxStackCounts.getMaxStackSize(this) ?: stack().m_41741_()
    // 100 items with a max of 64 give stacks of 64 and 36; a count of 0 gives an empty list.
    return (0 until count step max).map { stack(minOf(max, count - it)) }
}

fun ItemStack.getColor(key: String) = m_41783_()?.getIntOrNull(key)

// Damage over durability: 0 for an undamaged or undamageable stack
fun ItemStack.getDamagePercent() = if (maxDamage > 0) damageValue.toDouble() / maxDamage else 0.0

// How many resources (bars, hides, gems...) an item is made of; items without an entry can't be scrapped
val requiredResources = HashMap<Item, Int>()

/**
 * Null for an item without an entry.
 */
fun getRequiredResources(item: Item) = requiredResources[item]

/**
 * Without this name, the extension would share its JVM signature with getRequiredResources(item).
 */
@JvmName("requiredResourcesOf")
fun Item.getRequiredResources() = requiredResources[this]

fun ItemStack.setUnbreakable(value: Boolean) = getOrCreateTag().putBoolean("Unbreakable", value)

/**
 * A new unbreakable stack on each call; the item itself is not changed.
 */
fun Item.getUnbreakable() = stack().apply { setUnbreakable(true) }

// Food and the health it restores
val healing: List<Pair<Item, Int>> get() = ItemLibrary.Fish.map { it.cooked to it.heal }

/**
 * A plain item that has only the group's properties.
 */
fun pile(group: ItemGroup) = Item(group.props)

/**
 * Both wrap this same stack, not a copy.
 */
val ItemStack.success get() = InteractionResultHolder(InteractionResult.SUCCESS, this)
val ItemStack.fail get() = InteractionResultHolder(InteractionResult.FAIL, this)

fun sendFailureMessage(player: Player, stack: ItemStack, key: String, world: Level): InteractionResultHolder<ItemStack> {
    // Only the message depends on the world; the result is fail either way.
    if (world.f_46443_) player.m_6352_(TranslatableComponent(key), Util.f_137441_)
    return stack.fail
}
