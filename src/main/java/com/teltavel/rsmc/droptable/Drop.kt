/*
 * Rolls trees of drop nodes. StackDrop leaves make fresh stacks. Scaled, Repeated, AllOf and
 * WeightedTable wrap other nodes: Scaled multiplies the amount passed down, Repeated rolls several
 * times, AllOf rolls every child and WeightedTable picks one child by weight. Ref defers to a
 * named DropTables entry when rolled. One DropTableContext carries the random source and the tail
 * chance through a whole roll, and every node appends to the same output list. The node classes
 * are internal, so code outside the module builds trees through drops, noted and dropTable.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.util.Weighted
import com.teltavel.rsmc.util.getRandomItem
import java.util.Random
import kotlin.random.asKotlinRandom
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

/**
 * One rollable node: rolling adds its stacks, each count multiplied by [amount], to [out].
 */
interface Drop : PluginObject {
    // Rare drops are the ones the tail chance (DropTableContext.extra) aims for
    val rare: Boolean get() = false

    /**
     * Nodes append to out instead of returning a list, so nested nodes all fill the caller's one
     * list.
     */
    fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>)

    override fun toDef(): PluginDef<*>? = null

    /**
     * Used as the definition class when DropTables registers itself as a DataManager.
     */
    class Def : PluginDef<Drop>
}

/**
 * Its min and max become the multiplier range of a Scaled Ref.
 */
data class DropData(val min: Int, val max: Int)

enum class DropSource { COMBAT, CASKET, OTHER }

class DropTableContext(
    entity: LivingEntity,
    killer: LivingEntity,
    val random: Random,
    val extra: Float,
    source: DropSource
) {
    /**
     * Inclusive on both ends: between(2, 4) yields 2, 3 or 4. When max is not above min it returns
     * min, so between(5, 3) is 5.
     */
    fun between(min: Int, max: Int) = if (max > min) min + random.nextInt(max - min + 1) else min

    companion object {
        /**
         * By default the killer is the entity itself and extra is 0, so weighted tables never take
         * the rare-only pick.
         */
        fun create(
            entity: LivingEntity,
            killer: LivingEntity = entity,
            random: Random = entity.m_21187_(),
            extra: Float = 0f,
            source: DropSource = DropSource.OTHER
        ) = DropTableContext(entity, killer, random, extra, source)
    }
}

/**
 * A stack made fresh on each roll. Unique stacks ignore the amount multiplier.
 */
internal class StackDrop(
    private val min: Int,
    private val max: Int,
    override val rare: Boolean = false,
    private val unique: Boolean = false,
    private val make: () -> ItemStack
) : Drop {
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) {
        val stack = make()
        // For example, a count-1 stack with min 2, max 4 and amount 3 ends up holding 6 to 12
        // items. A unique stack keeps the count make gave it.
        stack.count *= if (unique) 1 else context.between(min, max) * amount
        // A zero result, such as an amount of 0, adds nothing.
        if (stack.count > 0) out += stack
    }
}

internal class Scaled(private val drop: Drop, private val min: Int, private val max: Int) : Drop {
    override val rare get() = drop.rare
    /**
     * The multiplier is drawn once per roll and compounds with outer ones: 2..2 over a fixed 3
     * gives 6.
     */
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) =
        drop.roll(context, amount * context.between(min, max), out)
}

internal class Repeated(private val drop: Drop, private val count: Int) : Drop {
    override val rare get() = drop.rare
    /**
     * Each repetition is an independent roll with the same amount. A count of 0 or less rolls
     * nothing.
     */
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) =
        repeat(count) { drop.roll(context, amount, out) }
}

internal class AllOf(private val drops: List<Drop>) : Drop {
    override val rare get() = drops.any { it.rare }
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) =
        drops.forEach { it.roll(context, amount, out) }
}

// A table referenced by key; an unknown key yields nothing
internal class Ref(private val name: String) : Drop {
    /**
     * Looked up on every read and roll, so a table stored after this node was built still
     * resolves.
     */
    override val rare get() = DropTables[name]?.rare == true
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) {
        DropTables[name]?.roll(context, amount, out)
    }
}

internal object NoDrop : Drop {
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) {}
}

/**
 * One entry is picked by weight. With chance `extra` the pick is made among the rare entries only.
 */
internal class WeightedTable(private val entries: List<Weighted<Drop>>) : Drop {
    override val rare get() = entries.any { it.item.rare }
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) {
        // With extra 0.1, about one roll in ten is restricted to rare entries.
        val tail = context.extra > 0f && context.random.nextFloat() < context.extra
        // A table with no rare entries falls back to all of its entries.
        val pool = if (tail) entries.filter { it.item.rare }.ifEmpty { entries } else entries
        // When getRandomItem yields null, the roll adds nothing.
        pool.getRandomItem(context.random.asKotlinRandom())?.roll(context, amount, out)
    }
}

/**
 * Returns a factory, so each roll gets a new stack and rolls never share one. A noted stack
 * carries the boolean tag "noted".
 */
private fun ItemLike.make(noted: Boolean = false): () -> ItemStack = {
    ItemStack(this).also { if (noted) it.getOrCreateTag().putBoolean("noted", true) }
}

fun drops(name: String): Drop = Ref(name)
fun drops(drops: List<Drop>): Drop = AllOf(drops)
fun drops(name: String, data: DropData): Drop = Scaled(Ref(name), data.min, data.max)
fun drops(drop: Drop, count: Int): Drop = Repeated(drop, count)

fun ItemLike.drops(amount: Int = 1, rare: Boolean = false, unique: Boolean = false): Drop =
    StackDrop(amount, amount, rare, unique, make())
fun ItemLike.drops(min: Int, max: Int): Drop = StackDrop(min, max, make = make())
/**
 * Only the range's first and last values are used, so 1..3 rolls between 1 and 3.
 */
fun ItemLike.drops(amount: IntRange): Drop = drops(amount.first, amount.last)
/**
 * The copy keeps the given stack's count, and that count is multiplied too: a stack of 5 rolled
 * with amount 2 yields 10.
 */
fun ItemStack.drops(amount: Int = 1): Drop = StackDrop(amount, amount) { copy() }
fun String.drops(amount: Int = 1): Drop = Scaled(Ref(this), amount, amount)

// One element is picked, then multiplied by the amount
fun List<Drop>.drops(amount: Int = 1): Drop = drops(amount, amount)
/**
 * Every element has weight 1, so each is equally likely. Example: [a, b].drops(2, 3) rolls a or b
 * with the amount times 2 or 3.
 */
fun List<Drop>.drops(min: Int, max: Int): Drop = Scaled(WeightedTable(map { Weighted(it, 1f) }), min, max)

fun ItemLike.noted(amount: Int): Drop = noted(amount, amount)
fun ItemLike.noted(min: Int, max: Int): Drop = StackDrop(min, max, make = make(true))

// Remains are counted in units, so this is one ashes stack of that size
fun ashes(amount: Int): Drop = StackDrop(amount, amount) { ItemStack(ItemLibrary.ashes.get()) }

/**
 * Builds the table but does not store it under any name.
 */
fun dropTable(builder: DropTables.Builder.() -> Unit): Drop = DropTables.Builder().apply(builder).build()
