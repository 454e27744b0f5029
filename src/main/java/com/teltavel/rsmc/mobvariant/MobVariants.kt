/*
 * Defines mob variants and keeps a per-entity-type index of them so spawning can pick one at
 * random by weight. Definitions come from the "variants" data or from the invoke DSL below. In
 * that DSL, each block fills a fresh Builder, and getVariant turns it into a MobVariant that is
 * stored with set. The index variantsByEntityType is shared state: clearExtra empties it, and
 * postLoad rebuilds it from allItems. getRandomVariant only reads it, so it finds nothing until
 * postLoad has run.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropData
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.droptable.dropTable
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.skill.MapBuilder
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import com.teltavel.rsmc.util.Weighted
import com.teltavel.rsmc.util.getRandomItem

import java.util.Random

import kotlin.random.asKotlinRandom

import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.RegistryObject

object MobVariants : DataManager<MobVariant>(MobVariant.Def::class, listOf("variants")) {
    /**
     * Returns null when no list exists for the type. Otherwise it makes a weighted pick, using the
     * caller's java.util.Random adapted to a Kotlin Random so the draw follows the caller's seed.
     */
    fun getRandomVariant(entityType: EntityType<out LivingEntity>, random: Random): MobVariant? {
        val list = variantsByEntityType[entityType] ?: return null
        if (list.isEmpty()) return null

        return list.getRandomItem(random.asKotlinRandom())
    }

    /**
     * Each variant gets one Weighted instance, and that same instance is placed in the list of
     * every entity type the variant names.
     */
    private val variantsByEntityType = HashMap<EntityType<out LivingEntity>, MutableList<Weighted<MobVariant>>>()

    /**
     * Emptying the index before a reload matters because postLoad only appends; without this,
     * every reload would add duplicate entries and skew the weights.
     */
    override fun clearExtra() {
        variantsByEntityType.clear()
    }

    // Only wild variants take part in random spawning selection
    override fun postLoad() {
        allItems.filter { it.wild }.forEach { variant ->
            val weighted = Weighted(variant, variant.weight)
            // For a wild variant naming two entity types with weight 5, one Weighted(variant, 5)
            // is added to both lists.
            variant.entityTypes.forEach { variantsByEntityType.getOrPut(it) { mutableListOf() }.add(weighted) }
        }
    }

    override val dependencies: List<DataManager<out PluginObject>> = listOf(DropTables, Skills)

    /**
     * The receiver string becomes the variant's name, and the variant applies to the given entity
     * types.
     */
    operator fun String.invoke(entities: List<EntityType<out LivingEntity>>, block: Builder.() -> Unit) {
        val builder = Builder()
        block(builder)
        set(this, builder.getVariant(this, entities))
    }

    /**
     * The name comes from the registry object's id, and the registered entity type from get() is
     * the only target.
     */
    operator fun RegistryObject<out EntityType<out LivingEntity>>.invoke(block: Builder.() -> Unit) {
        val builder = Builder()
        block(builder)
        val name = id.m_135815_()
        set(name, builder.getVariant(name, listOf(get())))
    }
    operator fun EntityType<out LivingEntity>.invoke(block: Builder.() -> Unit) {
        val builder = Builder()
        block(builder)
        // Throws a NullPointerException if the entity type has no registry name.
        val name = registryName!!.m_135815_()
        set(name, builder.getVariant(name, listOf(this)))
    }

    /**
     * The public MapBuilders are filled directly in DSL blocks, while drops and combat styles can
     * only be added through uses, drop and chance.
     */
    class Builder {
        val skills = MapBuilder<Skill, Int>()
        val bonuses = MapBuilder<EquipmentStat, Int>()
        val equipment = MapBuilder<RSMCEquipmentSlot, ItemStack>()
        val hands = MapBuilder<InteractionHand, ItemStack>()
        val scripts = MapBuilder<String, MobVariantScript>()
        val properties = MapBuilder<String, Any>()
        private val drops = mutableListOf<Drop>()
        private val combatStyles = mutableSetOf<CombatType>()
        /**
         * Starts as CRUSH, and a block may set it to null.
         */
        var meleeType: MeleeType? = MeleeType.CRUSH

        /**
         * This appends "mob.universal" to the builder's own drop list, so each call on the same
         * builder adds one more copy.
         */
        fun getVariant(name: String, entities: List<EntityType<out LivingEntity>>): MobVariant {
            // Every variant also gets the shared mob drops
            drops += drops("mob.universal")

            return MobVariant(
                name,
                entities,
                true,
                1f,
                skills.get(),
                bonuses.get(),
                equipment.get(),
                hands.get(),
                drops(drops),
                scripts.get(),
                properties.get(),
                combatStyles,
                meleeType,
                false,
                null
            )
        }

        fun uses(combatType: CombatType) {
            combatStyles.add(combatType)
        }

        /**
         * The default max equals min, so "x".drop(3) passes DropData(3, 3).
         */
        fun String.drop(min: Int = 1, max: Int = min) {
            drops += drops(this, DropData(min, max))
        }

        fun String.chance(yes: Float, no: Float, count: Int = 1) {
            // Inside the dropTable lambda, this is the table builder, so this@chance is needed to
            // pass the receiver string.
            drops += drops(dropTable { chance(this@chance, yes, no) }, count)
        }
    }
}
