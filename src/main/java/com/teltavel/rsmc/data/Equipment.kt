/*
 * Tracks a living entity's combat gear: vanilla armour and held items plus extra slots kept in its
 * own InventoryEquipment, with the chosen fighting style and melee type. Stat queries gather worn
 * and held stacks, count only those whose equip requirements the entity meets, and halve positive
 * weapon bonuses from the non-preferred hand. Damage methods wear items down and collect changes
 * to the custom slots into a list, which is sent to the owning player only when it is non-empty.
 * Inventory, style and melee type are saved to NBT and restored, with defaults for unreadable
 * values.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.findOrNull
import com.teltavel.rsmc.trackChange
import com.teltavel.rsmc.combat.CollectionCombatObserver
import com.teltavel.rsmc.container.inventory.InventoryEquipment
import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.event.combat.CombatEvent
import com.teltavel.rsmc.packets.RSMCEquipmentMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.skill.combat.getEquipmentDetails
import com.teltavel.rsmc.skill.combat.getPassiveEffect
import com.teltavel.rsmc.skill.combat.getWeaponDetails
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import com.teltavel.rsmc.util.getStringOrNull

import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.network.PacketDistributor

class Equipment(parent: RSMCData) : CollectionCombatObserver {

    companion object {
        // NBT tags
        private const val KEY_INVENTORY = "equipment"
        private const val KEY_FIGHTING_STYLE = "fightingStyle"
        private const val KEY_MELEE_TYPE = "meleeType"

        /**
         * Runs block with a fresh list that it appends slot updates to. Nothing is sent when the
         * list stays empty, and only a ServerPlayer receives the message, so other entities take
         * damage without any packet.
         */
        fun trackAndSendEquipmentChanges(
            entity: LivingEntity,
            block: (data: MutableList<RSMCEquipmentMessage.Data>) -> Unit
        ) {
            val data = mutableListOf<RSMCEquipmentMessage.Data>()
            block(data)

            if (data.isEmpty()) return

            if (entity is ServerPlayer) {
                RSMCPacketHandler.send(
                    PacketDistributor.PLAYER.with { entity },
                    RSMCEquipmentMessage(entity.m_142049_(), data.toTypedArray())
                )
            }
        }
    }

    val inventory = InventoryEquipment(parent)

    /**
     * The list holds the four vanilla armour slots, then cape, gloves, neck and hand from the
     * custom inventory, with ammo last only when asked for. Held items are not part of it.
     */
    private fun getWornItems(entity: LivingEntity, includeAmmo: Boolean): List<ItemStack> {
        val list = mutableListOf(
            entity.getItemBySlot(EquipmentSlot.HEAD),
            entity.getItemBySlot(EquipmentSlot.CHEST),
            entity.getItemBySlot(EquipmentSlot.LEGS),
            entity.getItemBySlot(EquipmentSlot.FEET),
            inventory.cape,
            inventory.gloves,
            inventory.neck,
            inventory.hand,
        )

        if (includeAmmo) {
            list.add(inventory.ammo)
        }

        return list
    }

    /**
     * The main-hand stack is always included. The off-hand stack is dropped only when
     * includeShield is false, because listOfNotNull filters out that null.
     */
    fun getEquippedItems(entity: LivingEntity, includeAmmo: Boolean, includeShield: Boolean = true): List<ItemStack> {
        val wornItems = getWornItems(entity, includeAmmo)

        val handItems = listOfNotNull(
            entity.mainHandItem,
            if (includeShield) entity.offhandItem else null
        )

        return wornItems + handItems
    }

    var fightingStyle: FightingStyle = FightingStyle.CONTROLLED
    var meleeType: MeleeType = MeleeType.SLASH

    /**
     * Held items go through getHandStat rather than getStat, so only stacks with weapon details
     * count, and their off-preference bonuses are halved. A null stat yields 0 without reading any
     * item.
     */
    fun getTotalWorn(entity: LivingEntity, stat: EquipmentStat?, includeAmmo: Boolean): Int {
        stat ?: return 0
        return getWornItems(entity, includeAmmo).sumOf {
            getStat(entity, stat, it)
        } + getHandStat(entity, stat, MAIN_HAND) + getHandStat(entity, stat, OFF_HAND)
    }

    /**
     * Ammo and the off hand are included, so every equipped stack with a passive effect observes
     * combat events.
     */
    override fun getObservers(event: CombatEvent): List<PassiveEffect> {
        return getEquippedItems(event.entity, true)
            .mapNotNull { it.getPassiveEffect() }
    }

    private fun damageArmor(amount: Int, entity: LivingEntity, slotType: EquipmentSlot) {
        entity.getItemBySlot(slotType).apply {
            // Elytra durability is left to its own handling
            if (item != Items.ELYTRA) {
                hurtAndBreak(amount, entity) {
                    it.broadcastBreakEvent(slotType)
                }
            }
        }
    }

    private fun damageEquipment(
        amount: Int,
        entity: LivingEntity,
        data: MutableList<RSMCEquipmentMessage.Data>,
        slot: RSMCEquipmentSlot,
        block: (LivingEntity) -> Unit
    ) {
        // slot.ordinal is used as the inventory index, so the order of RSMCEquipmentSlot's
        // constants must match the InventoryEquipment layout. Because apply is inline, the return
        // leaves damageEquipment itself.
        inventory.getItem(slot.ordinal).apply inventoryItem@{
            if (isEmpty) return

            // An update is added only when damageValue changes across hurtAndBreak, so a hit that
            // leaves the stack unchanged adds no packet entry.
            if (trackChange({ damageValue }, {
                    hurtAndBreak(amount, entity) { block(it) }
                })
            ) {
                data += RSMCEquipmentMessage.Data(slot, this@inventoryItem)
            }
        }
    }

    /**
     * Vanilla armour slots are damaged directly and are never added to data. Only changes to the
     * cape and gloves reach the message.
     */
    fun damageArmor(amount: Int, entity: LivingEntity): Unit = trackAndSendEquipmentChanges(entity) { data ->
        damageArmor(amount, entity, EquipmentSlot.HEAD)
        damageArmor(amount, entity, EquipmentSlot.CHEST)
        damageArmor(amount, entity, EquipmentSlot.LEGS)
        damageArmor(amount, entity, EquipmentSlot.FEET)

        // A breaking cape plays the chest break effect, while breaking gloves play the effects for
        // both hands.
        damageEquipment(amount, entity, data, RSMCEquipmentSlot.CAPE) {
            it.broadcastBreakEvent(EquipmentSlot.CHEST)
        }
        damageEquipment(amount, entity, data, RSMCEquipmentSlot.GLOVES) {
            it.broadcastBreakEvent(MAIN_HAND)
            it.broadcastBreakEvent(OFF_HAND)
        }
    }

    /**
     * An off-hand stack without weapon details is left undamaged.
     */
    fun damageOffHand(amount: Int, entity: LivingEntity) {
        entity.getItemInHand(OFF_HAND).apply {
            if (getWeaponDetails() != null) {
                hurtAndBreak(amount, entity) {
                    it.broadcastBreakEvent(OFF_HAND)
                }
            }
        }
    }

    /**
     * The given hand's item is always damaged. The other hand is damaged only when it holds a
     * weapon, so two held weapons both wear.
     */
    fun damageHeldItems(amount: Int, entity: LivingEntity, hand: InteractionHand) {
        entity.getItemInHand(hand).apply {
            hurtAndBreak(amount, entity) {
                it.broadcastBreakEvent(hand)
            }
        }

        val otherHand = if (hand == MAIN_HAND) OFF_HAND else MAIN_HAND
        entity.getItemInHand(otherHand).apply {
            if (getWeaponDetails() != null) {
                hurtAndBreak(amount, entity) {
                    it.broadcastBreakEvent(otherHand)
                }
            }
        }
    }

    /**
     * An item without equipment details, or one whose equip requirements the entity fails,
     * contributes 0.
     */
    private fun getStat(entity: LivingEntity, stat: EquipmentStat, item: ItemStack): Int {
        val equipment = item.getEquipmentDetails() ?: return 0
        if (!equipment.getEquipRequirements(item).canAccess(entity)) {
            return 0
        }

        return equipment.get(stat, item)
    }

    private fun getHandStat(entity: LivingEntity, stat: EquipmentStat, hand: InteractionHand): Int {
        val item = entity.getItemInHand(hand)
        val weapon = item.getWeaponDetails() ?: return 0

        val statValue = getStat(entity, stat, item)
        // Penalties are never halved, so a negative stat counts in full in either hand.
        if (statValue < 0) return statValue

        // Integer division truncates: a bonus of 5 in the non-preferred hand counts as 2, and a
        // bonus of 1 counts as 0.
        return if (weapon.preferredHand === hand) {
            statValue
        } else {
            statValue / 2
        }
    }

    /**
     * Enum values are stored by name, so a save whose name findOrNull no longer matches loads with
     * the defaults.
     */
    fun writeToNBT(nbt: CompoundTag) {
        writeToNBT(nbt, inventory, KEY_INVENTORY) { inv, comp ->
            inv.write(comp)
        }
        nbt.putString(KEY_FIGHTING_STYLE, fightingStyle.name)
        nbt.putString(KEY_MELEE_TYPE, meleeType.name)
    }

    fun readFromNBT(nbt: CompoundTag) {
        inventory.read(nbt.getCompound(KEY_INVENTORY))

        // A missing or unknown name falls back to the field's SLASH default rather than failing
        // the load.
        meleeType = nbt.getStringOrNull(KEY_MELEE_TYPE)?.let { MeleeType::class.findOrNull(it) } ?: MeleeType.SLASH

        // Any name that findOrNull cannot match falls back to CONTROLLED, the same value the field
        // starts with.
        fightingStyle = FightingStyle::class.findOrNull(nbt.getString(KEY_FIGHTING_STYLE))
            ?: FightingStyle.CONTROLLED
    }

    fun cycleFightingStyle(direction: Int) {
        fightingStyle = fightingStyle.cycle(direction)
    }

    /**
     * Each call fills a fresh compound and stores it under key, replacing any tag already there.
     */
    private inline fun <T> writeToNBT(nbt: CompoundTag, t: T, key: String, write: (T, CompoundTag) -> Unit) {
        val tag = CompoundTag()
        write(t, tag)
        nbt.put(key, tag)
    }
}
