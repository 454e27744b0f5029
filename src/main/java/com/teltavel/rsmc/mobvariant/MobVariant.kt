/*
 * Defines mob variants: the entity types a variant covers, a wild flag and weight, skill levels,
 * bonuses, equipment, drops, scripts and properties. Def is the JSON form; its process method
 * merges it over an optional parent and stores the result in MobVariants under its name. joinLevel
 * applies a variant to a living entity. It resets the recorded state on every call but equips the
 * entity only once per variant name.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

interface MobVariantScript

class MobVariant(
    val name: String,
    val entityTypes: List<EntityType<out LivingEntity>>,
    val wild: Boolean,
    val weight: Float,
    val skills: Map<Skill, Int>,
    val bonuses: Map<EquipmentStat, Int>,
    val equipment: Map<RSMCEquipmentSlot, ItemStack>,
    val hands: Map<InteractionHand, ItemStack>,
    val drop: Drop?,
    val scripts: Map<String, MobVariantScript>,
    val properties: Map<String, Any>,
    val combatStyles: Set<CombatType>,
    val meleeType: MeleeType?,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    private val def: Def?
) : PluginObject {
    override fun toDef(): PluginDef<*>? = def

    /**
     * Records this variant and its skill levels on the entity; the first time it gets it, the entity is also equipped.
     */
    fun LivingEntity.joinLevel() {
        // this@MobVariant is needed because, inside this extension, plain this is the entity.
        rsmc.variant = this@MobVariant
        skills.forEach { (skill, level) -> rsmc.skills.get(skill).currentLevel = level }
        meleeType?.let { rsmc.equipment.meleeType = it }
        // The persistent "variant" string makes equipping one-shot: an entity that already holds
        // this name, for example after a reload, keeps whatever it now carries. Switching to
        // another variant equips the entity again, but slots the new variant leaves out keep their
        // old items.
        if (persistentData.getString("variant") == name) return
        persistentData.putString("variant", name)

        // Copies give each entity its own stacks, so changes to an entity's item leave the
        // variant's template alone.
        hands.forEach { (hand, stack) -> setItemInHand(hand, stack.copy()) }
        equipment.forEach { (slot, stack) ->
            val armour = EquipmentSlot.values().find { it.name == slot.name }
            if (armour != null) setItemSlot(armour, stack.copy())
            else rsmc.equipment.inventory.m_6836_(slot.ordinal, stack.copy())
        }
    }

    /**
     * JSON form: every field left out is taken from the parent variant.
     */
    class Def(
        val entities: List<String>? = null,
        val wild: Boolean? = null,
        val weight: Float? = null,
        val skills: Map<String, Int>? = null,
        val drops: List<String>? = null,
        val meleeType: String? = null,
        val properties: Map<String, Any>? = null
    ) : PluginDef<MobVariant> {
        /**
         * Each field takes the Def's value, else the parent's, else a default: wild true, weight
         * 1, empty collections. Bonuses, equipment, hands, scripts and combat styles come only
         * from the parent. Entity ids that resolve to null are dropped, and so are unknown skill
         * names. A drops list always gets "mob.universal" appended, so ["x"] yields one table over
         * "x" and "mob.universal", and an empty list yields the universal table alone.
         */
        override fun process(name: String, parent: MobVariant?, manager: PluginManager) {
            // An unknown meleeType name makes valueOf throw, and the exception leaves process.
            @Suppress("UNCHECKED_CAST")
            MobVariants[name] = MobVariant(
                name,
                entities?.mapNotNull { ForgeRegistries.ENTITIES.getValue(ResourceLocation(it)) as EntityType<out LivingEntity>? }
                    ?: parent?.entityTypes.orEmpty(),
                wild ?: parent?.wild ?: true,
                weight ?: parent?.weight ?: 1f,
                skills?.mapNotNull { (k, v) -> Skills[k]?.let { it to v } }?.toMap() ?: parent?.skills.orEmpty(),
                parent?.bonuses.orEmpty(),
                parent?.equipment.orEmpty(),
                parent?.hands.orEmpty(),
                drops?.let { keys -> drops((keys + "mob.universal").map { drops(it) }) } ?: parent?.drop,
                parent?.scripts.orEmpty(),
                properties ?: parent?.properties.orEmpty(),
                parent?.combatStyles.orEmpty(),
                meleeType?.let { MeleeType.valueOf(it) } ?: parent?.meleeType,
                false,
                this
            )
        }
    }
}
