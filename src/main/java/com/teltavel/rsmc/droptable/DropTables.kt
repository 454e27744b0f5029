/*
 * Stores drop tables by name as a DataManager of Drop. Builder collects weighted entries, and
 * build turns them into one WeightedTable, which invoke stores under a name. getDrops rolls a tree
 * once with amount 1 into a new list.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.util.Weighted
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

/**
 * Named drop tables; string entries in any table resolve against this manager when rolled.
 */
object DropTables : DataManager<Drop>(Drop.Def::class, listOf("drops")) {
    // The treasure-trail amulet tables look their charms up while they are built
    override val dependencies: List<DataManager<out PluginObject>> = listOf(Charms)

    /**
     * Looks the table up by the string that key.m_135815_() returns.
     */
    fun get(key: ResourceLocation): Drop? = get(key.m_135815_())

    fun getDrops(context: DropTableContext, drop: Drop): List<ItemStack>? =
        mutableListOf<ItemStack>().also { drop.roll(context, 1, it) }

    /**
     * The builder runs at once and its result is stored through set.
     */
    operator fun invoke(name: String, builder: Builder.() -> Unit) = set(name, dropTable(builder))

    @JvmName("invokeOn")
    operator fun String.invoke(builder: Builder.() -> Unit) = invoke(this, builder)

    class Builder {
        private val entries = mutableListOf<Weighted<Drop>>()

        // toList copies the entries, so later weighted calls don't change a table that is already
        // built.
        fun build(): Drop = WeightedTable(entries.toList())

        fun weighted(drop: Drop, weight: Float) {
            entries += Weighted(drop, weight)
        }

        // Becomes a Ref resolved at roll time, so the named table may be added after this one.
        fun weighted(name: String, weight: Float) = weighted(Ref(name), weight)
        fun weighted(item: ItemLike, weight: Float) = weighted(item.drops(), weight)
        // The entry drops a copy of the stack, keeping its count.
        fun weighted(stack: ItemStack, weight: Float) = weighted(stack.drops(), weight)

        @JvmName("weightedOf")
        fun Drop.weighted(weight: Float) = weighted(this, weight)

        @JvmName("weightedOf")
        fun String.weighted(weight: Float) = weighted(this, weight)

        @JvmName("weightedOf")
        fun ItemLike.weighted(weight: Float) = weighted(this, weight)

        @JvmName("weightedOf")
        fun ItemStack.weighted(weight: Float) = weighted(this, weight)

        // The table `name` with weight yes, nothing with weight no
        fun chance(name: String, yes: Float, no: Float) {
            weighted(name, yes)
            // NoDrop adds nothing, so its weight only takes picks away from this table's other
            // entries.
            weighted(NoDrop, no)
        }
    }
}
