/*
 * Names a mob's two drop tables and registers them. BasicDrops derives the keys from the mob name,
 * its invoke fills those tables inside a DropTables builtin block through a Scope, and basicDrops
 * makes a mob variant drop both tables. addMonsterWithTask registers a slayer task through the
 * same builtin route.
 */
package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.slayer.SlayerRequirement
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

/**
 * A mob's two tables: primary drops every time, secondary is its weighted table.
 */
class BasicDrops(name: String) {
    /**
     * For name "zombiePiglin" this gives "mob.zombiePiglin.primary"; basicDrops rolls it and then
     * the secondary key.
     */
    val primary = "mob.$name.primary"
    val secondary = "mob.$name.secondary"

    class Scope(val tables: DropTables, val primary: String, val secondary: String) {
        /**
         * Each setter turns its value into drops and stores them under key: a list of drops,
         * another table's key, or a single item.
         */
        operator fun set(key: String, drops: List<Drop>) = tables.set(key, drops(drops))
        operator fun set(key: String, table: String) = tables.set(key, drops(table))
        operator fun set(key: String, item: ItemLike) = tables.set(key, item.drops())
        fun invoke(key: String, builder: DropTables.Builder.() -> Unit) = tables.invoke(key, builder)
    }

    /**
     * Wraps the DropTables builder in a Scope that carries this object's two keys, and passes this
     * object to the block as well.
     */
    operator fun invoke(block: Scope.(BasicDrops) -> Unit) =
        DropTables.builtin { Scope(this, primary, secondary).block(this@BasicDrops) }
}

fun MobVariants.Builder.basicDrops(drops: BasicDrops) {
    drops.primary.drop()
    drops.secondary.drop()
}

/**
 * Rolls the talisman table at weights 1 against 49, the same form the universal table uses for its
 * rare roll.
 */
fun MobVariants.Builder.talisman() = "mob.talisman".chance(1f, 49f)

/**
 * Registers the slayer task `name` (keyed by its lower-case name) for the given entity types.
 */
fun addMonsterWithTask(
    name: String,
    stack: () -> ItemStack,
    entities: () -> List<EntityType<*>>,
    slayerLevel: Int,
    requirements: List<SlayerRequirement>,
    weight: Double = 1.0
) = SlayerTasks.builtin { set(name.lowercase(), SlayerTask(name, stack(), entities(), requirements, slayerLevel, weight)) }
