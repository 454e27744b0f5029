/*
 * Wires Forge entity events into the mod's capabilities, packets, mob variants, drop tables and
 * combat rules. On join, mobs get a variant, a one-time health reset and rewritten attack goals;
 * players get a shared replacement for their food data, set by reflection. Attacks pass through
 * NPC, PvP and loot-share checks in that order. The loot share records each attacking player's
 * latest hit time on the target, and entityDrops reads it back to split drops. livingUpdate runs
 * callbacks registered by tick spacing, then ticks status effects, prayer and any tickable open
 * container.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.container.TickableContainer
import com.teltavel.rsmc.data.EmptyFoodStats
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.droptable.DropSource
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.entity.MaxHealthModifier
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.packets.MobDataMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.RSMCPlayerDataMessage
import com.teltavel.rsmc.skill.combat.CombatHelper
import com.teltavel.rsmc.statuseffects.StatusEffects
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.util.NBTTypes
import com.teltavel.rsmc.util.getOrNull
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import com.teltavel.rsmc.entity.ai.PriorityAttackGoal
import java.lang.reflect.Field
import java.util.HashMap
import java.util.HashSet
import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.GoalSelector
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.PanicGoal
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal
import net.minecraft.world.entity.ai.goal.RunAroundLikeCrazyGoal
import net.minecraft.world.entity.ai.goal.WrappedGoal
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.monster.Creeper
import net.minecraft.world.entity.monster.Phantom
import net.minecraft.world.entity.npc.Npc
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.food.FoodData
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.GameRules
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.event.entity.EntityAttributeCreationEvent
import net.minecraftforge.event.entity.EntityAttributeModificationEvent
import net.minecraftforge.event.entity.EntityJoinWorldEvent
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingDropsEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent
import net.minecraftforge.event.entity.living.PotionEvent
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor

object EntityEventHandler {

    /**
     * Found in init as the first declared field of Player whose type is FoodData; joinLevel
     * overwrites it on every player that joins.
     */
    private val foodStatsField: Field
    /**
     * First declared GoalSelector field typed exactly as java.util.Set, which joinLevel reads to
     * edit a mob's goals in place.
     */
    private val goalsField: Field

    /**
     * Spacings in ticks at 20 per second, so THREE_SECOND is 60, SIX_SECOND 120 and ONE_MINUTE
     * 1200; they serve as keys in subscribers.
     */
    private const val ONE_TICK: Long = 1
    private const val ONE_SECOND: Long = 20
    private const val THREE_SECOND: Long = 3 * ONE_SECOND
    private const val SIX_SECOND: Long = 6 * ONE_SECOND
    private const val ONE_MINUTE: Long = 60 * ONE_SECOND

    // Init reflected FoodStats field
    init {
        // A missing field throws NoSuchFieldException here, which fails initialization of the
        // whole object, so none of its handlers can run.
        foodStatsField = Player::class.java.declaredFields.firstOrNull {
            it.type == FoodData::class.java
        }?.also { it.isAccessible = true } ?: throw NoSuchFieldException("could not find foodStats field")

        // The match compares types exactly, so a field declared with a narrower set type would not
        // be found.
        goalsField = GoalSelector::class.java.declaredFields.firstOrNull {
            it.type == MutableSet::class.java
        }?.also { it.isAccessible = true } ?: throw NoSuchFieldException("could not find goals field")
    }

    @SubscribeEvent
    fun initEntityCapabilities(event: AttachCapabilitiesEvent<Entity>) {
        val entity = event.`object`
        Capabilities.scriptData.attach(event, entity)
        if (entity is LivingEntity) {
            Capabilities.statusEffects.attach(event, entity)
            Capabilities.cooldownData.attach(event, entity)
            if (entity !is Player) {
                Capabilities.rsmc.attach(event, entity)
            }
        }
    }

    /**
     * Looks the variant up by the string stored under "variant" in persistent data; null when
     * MobVariants has no entry for it.
     */
    fun getSavedVariant(entity: LivingEntity): MobVariant? {
        return MobVariants[entity.persistentData.m_128461_("variant")]
    }

    /**
     * Uses the first tag starting with "variant:" and strips the prefix, so the tag "variant:abc"
     * looks up "abc"; replace drops every occurrence of the prefix, not just the leading one.
     */
    fun getTaggedVariant(entity: LivingEntity): MobVariant? = entity.m_19880_().firstOrNull { it.startsWith("variant:") }
        ?.let { MobVariants[it.replace("variant:", "")] }

    @SubscribeEvent
    fun startTracking(event: PlayerEvent.StartTracking) {
        val entity = event.target as? LivingEntity ?: return

        if (entity.f_19853_.f_46443_) return

        // The target's rsmc capability is written into a fresh tag and sent only to the player who
        // began tracking it, tagged with the target's m_142049_ value.
        val entityNbt = CompoundTag()
        entity.rsmc.writeToNBT(entityNbt)

        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { event.player as ServerPlayer },
            MobDataMessage(entity.m_142049_(), entityNbt),
        )
    }

    @SubscribeEvent
    fun onAttributes(event: EntityAttributeCreationEvent) {
        // Each barrows type gets a new attribute set built from LivingEntity's defaults plus the
        // two entries in the block.
        EntityLibrary.barrows.forEach {
            it.get().addAttributes(event) {
                m_22268_(Attributes.f_22277_, 16.0)
                m_22266_(Attributes.f_22281_)
            }
        }
    }

    @SubscribeEvent
    fun onAttributeModification(event: EntityAttributeModificationEvent) {
        // A mob's attribute set can't gain attack damage once it has joined, so every type without
        // it gets a base value here.
        event.types.filterNot { event.has(it, Attributes.f_22281_) }.forEach { event.add(it, Attributes.f_22281_, 1.0) }
    }

    /**
     * Applies the block to a builder started from LivingEntity.m_21183_() and registers the built
     * result for this type.
     */
    private fun <T : LivingEntity> EntityType<T>.addAttributes(
        event: EntityAttributeCreationEvent,
        block: AttributeSupplier.Builder.() -> Unit,
    ) {
        event.put(this, LivingEntity.m_21183_().apply(block).m_22265_())
    }

    @SubscribeEvent
    fun joinLevel(event: EntityJoinWorldEvent) {
        val entity = event.entity

        // World script data goes to every connected player each time any entity joins, not just
        // once per world.
        if (!event.world.f_46443_) {
            // Send script data
            with(Capabilities.scriptData) {
                getFor(entity)?.sendPacket {
                    RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with { entity }, it)
                }
                getFor(event.world)?.sendPacket {
                    RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), it)
                }
            }
        }

        if (entity is LivingEntity) {
            if (!event.world.f_46443_) {
                Capabilities.statusEffects.getFor(entity)?.sendStatusEffects(entity)

                // Precedence: the capability's current variant, then the persistent "variant" key,
                // then a "variant:" tag, then a random pick for the entity's type using its own
                // random source; the variant's joinLevel runs on every join, not only the first.
                val variant = entity.rsmc.variant
                    ?: getSavedVariant(entity)
                    ?: getTaggedVariant(entity)
                    ?: MobVariants.getRandomVariant(entity.m_6095_() as EntityType<out LivingEntity>, entity.m_21187_())

                if (variant != null)
                    with(variant) { entity.joinLevel() }
            }

            // The flag lives in persistent data, so this max-health update, heal to full and stat
            // refill happen once per entity rather than on every join; unlike the variant step, it
            // is not limited to one side.
            if (!entity.persistentData.m_128471_("healthReset")) {
                MaxHealthModifier.updateMaxHealth(entity)
                entity.m_21153_(entity.m_21233_())

                entity.persistentData.m_128379_("healthReset", true)
                entity.rsmc.refillStats(entity)
            }
        }

        if (entity is Player) {
            // Replace the player's food stats with empty ones
            foodStatsField[entity] = EmptyFoodStats
        }

        if (entity is Mob) {
            with(entity) {
                // Give mobs without attack damage a base value
                val attributes = m_21204_()
                // Complements onAttributeModification: a base of 1.0 is set only when the
                // attribute map lacks attack damage and m_22146_ yields an instance.
                if (!attributes.m_22171_(Attributes.f_22281_)) {
                    attributes.m_22146_(Attributes.f_22281_)?.m_22100_(1.0)
                }

                // The goal set is changed directly rather than through the selector; if the cast
                // fails the handler just ends, as nothing follows this block.
                val goals = goalsField[this.f_21345_] as? MutableSet<WrappedGoal> ?: return
                // Remove fleeing and ranged goals
                goals.removeIf { it.m_26015_() is PanicGoal || it.m_26015_() is RunAroundLikeCrazyGoal || it.m_26015_() is RangedBowAttackGoal }
                // A factory, so each branch builds its own goal instance.
                val priorityAttackGoal: () -> PriorityAttackGoal = { PriorityAttackGoal(entity, 1.0, 16.0) }

                when {
                    // Branches are checked in order: creepers add the goal at priority 5 and
                    // phantoms at 4, leaving their other goals alone; any other mob with attack
                    // damage loses its melee and zombie attack goals and gets the goal at priority
                    // 0.
                    entity is Creeper ->
                        goals.add(WrappedGoal(5, priorityAttackGoal()))
                    entity is Phantom ->
                        goals.add(WrappedGoal(4, priorityAttackGoal()))
                    attributes.m_22171_(Attributes.f_22281_) -> {
                        goals.removeIf { it.m_26015_() is MeleeAttackGoal }
                        goals.removeIf { it.m_26015_() is ZombieAttackGoal }
                        goals.add(WrappedGoal(0, priorityAttackGoal()))
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun playerRespawn(event: PlayerEvent.PlayerRespawnEvent) {
        sendRSMC(event)
    }

    @SubscribeEvent
    fun playerChangeDimension(event: PlayerEvent.PlayerChangedDimensionEvent) {
        sendRSMC(event)
    }

    /**
     * Sends the player's own rsmc data to that player only; the cast assumes the event fires with
     * a ServerPlayer.
     */
    private fun sendRSMC(event: PlayerEvent) {
        val player = event.player
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player as ServerPlayer },
            RSMCPlayerDataMessage(player.m_142049_(), player.rsmc),
        )
    }

    @SubscribeEvent
    fun entityDrops(event: LivingDropsEvent) {
        val entity = event.entityLiving

        val level = entity.f_19853_
        val (x, y, z) = entity.m_20182_()

        // Unless the level's f_46133_ game rule is on, every equipment slot is emptied and its
        // stack dropped at the death position; players then return before drop tables or the
        // combat-only rule apply.
        if (entity is Player) {
            if (!level.m_46469_().m_46207_(GameRules.f_46133_)) {
                val equipInv = entity.rsmc.equipment.inventory
                repeat(equipInv.m_6643_()) {
                    val stack = equipInv.m_8020_(it)
                    equipInv.m_6836_(it, ItemStack.f_41583_)
                    event.drops.add(ItemEntity(level, x, y, z, stack))
                }
            }

            return
        }

        // Mobs that were not hit recently drop nothing when configured so
        if (RSMCConfig.mobsOnlyDropItemsFromCombat.get() && !event.isRecentlyHit) {
            event.drops.clear()
            return
        }

        // Only mobs whose variant has a drop table have their drops replaced; otherwise the
        // event's drops are left as they are.
        val variant = entity.rsmc.variant ?: return
        val table = variant.drop ?: return

        // Null when the source has no living entity behind it; getItems then passes the dying
        // entity in the killer's place.
        val killer = event.source?.m_7639_() as? LivingEntity

        // A lambda so each call rolls fresh drops; with a loot share each player gets an
        // independent roll. A valid slayer assignment adds 0.0025 as the extra chance.
        val getItems: () -> List<ItemStack>? = {
            val slayerComponent = killer?.rsmc?.slayer

            // Extra tail chance when the entity counts for the killer's slayer assignment
            val extra = if (slayerComponent?.isValidForAssignment(entity) == true) 0.0025f else 0f
            val random = entity.m_21187_()

            DropTables.getDrops(
                DropTableContext.create(entity, killer ?: entity, random, extra, DropSource.COMBAT),
                table,
            )
        }

        // Allow for loot shares with multiple players
        entity.persistentData.getOrNull(NBTTypes.compound, "lootShare")?.let { lootShareNbt ->

            val players = lootShareNbt.m_128431_()
                .asSequence()
                .filter { lootShareNbt.m_128454_(it) + 200 >= level.m_46467_() }
                .mapNotNull { key -> key.toIntOrNull()?.let { id -> level.m_6815_(id) as? Player } }
                .toList()
                .takeIf { it.size > 1 }

            // A share needs at least two players whose last hit is within 200 ticks: hit at 1000
            // and death at 1150 keeps them (1200 >= 1150), death at 1250 drops them. Ids that no
            // longer resolve to a player are skipped, and a lone player falls through to the
            // normal path. Ground drops are cleared and items go straight into each player's
            // inventory.
            if (players != null) {
                event.drops.clear()

                players.forEach {
                    getItems()?.let { items ->
                        val inventory = PlayerInventoryManager(it)
                        items.forEach { stack -> inventory.addItem(stack) }
                    }
                }

                return
            }
        }

        // A null roll returns before clearing, keeping the original drops; any non-null result,
        // even an empty list, replaces them.
        val items = getItems() ?: return
        event.drops.clear()

        // With injectDrops set, items go into the killer's inventory; a non-player killer gets
        // nothing and nothing drops, since the drops were already cleared.
        if (killer?.rsmc?.injectDrops == true) {
            val player = killer as? Player ?: return

            val inventory = PlayerInventoryManager(player)
            items.forEach { inventory.addItem(it) }

            return
        }

        items.forEach {
            event.drops.add(ItemEntity(level, x, y, z, it))
        }
    }

    @SubscribeEvent
    fun entityExp(event: LivingExperienceDropEvent) {
        // Experience drops are cancelled for every living entity.
        event.isCanceled = true
    }

    /**
     * Runs at highest priority; trackLootShare must stay last because it skips attacks the first
     * two checks cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    fun entityHurt(event: LivingAttackEvent) {
        trackNPCDamage(event)
        trackPVPDamage(event)
        trackLootShare(event)
    }

    @SubscribeEvent
    fun itemPickup(event: EntityItemPickupEvent) {
        val player = event.player
        val inventory = PlayerInventoryManager(player)

        // Every picked-up stack is also routed through PlayerInventoryManager, without the add
        // animation.
        inventory.addItem(event.item.m_32055_(), animate = false)
    }

    /**
     * Attacks on an Npc are cancelled unless the attacker is a player with m_7500_ true; other
     * living attackers are blocked too, while attacks with no living source pass.
     */
    private fun trackNPCDamage(event: LivingAttackEvent) {
        if (event.entityLiving !is Npc) {
            return
        }

        val attacker = event.source?.m_7639_() as? LivingEntity

        when (attacker) {
            is Player -> if (attacker.m_7500_()) return
            null -> return
        }

        event.isCanceled = true
        if (attacker.f_19853_.f_46443_) {
            attacker.m_6352_(TranslatableComponent("info.combat.npc"), Util.f_137441_)
        }
    }

    @SubscribeEvent
    fun onPotionCheck(event: PotionEvent.PotionApplicableEvent) {
        // Denies just this one effect; every other effect is left to the default check.
        if (event.potionEffect.m_19544_() === MobEffects.f_19614_) {
            event.result = Event.Result.DENY
        }
    }

    /**
     * An attack with no living entity behind it is never cancelled here.
     */
    private fun trackPVPDamage(event: LivingAttackEvent) {
        val attacker = event.source?.m_7639_() as? LivingEntity ?: return
        val defender = event.entityLiving
        val level = attacker.f_19853_

        if (!CombatHelper.checkPVP(attacker, defender, level)) {
            event.isCanceled = true
        }
    }

    private fun trackLootShare(event: LivingAttackEvent) {
        // Only player attacks that got through the NPC and PvP checks count toward the loot share.
        if (event.isCanceled) return
        // Only a player directly behind the source is recorded; the target creates its "lootShare"
        // compound on the first such hit.
        val attacker = event.source?.m_7639_() as? Player ?: return
        val target = event.entityLiving

        // Each player's id is kept with the game time of their latest hit, read back in entityDrops.
        val lootShare = target.persistentData.getOrNull(NBTTypes.compound, "lootShare")
            ?: CompoundTag().also { target.persistentData.m_128365_("lootShare", it) }
        // The key is the attacker's id as a string and the value is the current game time, so
        // later hits overwrite the earlier time.
        lootShare.putLong("${attacker.m_142049_()}", target.f_19853_.m_46467_())
    }

    @SubscribeEvent
    fun livingUpdate(event: LivingEvent.LivingUpdateEvent) {
        val entity = event.entityLiving

        // Game time, not a per-entity counter, so every entity runs a spacing on the same tick; at
        // time 1200 the 1-, 60-, 120- and 1200-tick sets all run.
        val time = entity.f_19853_.m_46467_()

        subscribers.forEach {
            val spacing = it.key
            if (time % spacing == 0L) {
                it.value.forEach { func ->
                    func(entity)
                }
            }
        }

        // Status effects, prayer and a player's tickable open container tick on every update,
        // after the subscribers.
        StatusEffects.tick(entity)
        entity.rsmc.prayer.tick(entity)
        (entity as? Player)?.run {
            (this.f_36096_ as? TickableContainer)?.tick()
        }
    }

    /**
     * Declared before the second init block, and object initializers run in textual order, so the
     * map exists before that block fills it. Each lambda is a distinct instance, so the two
     * ONE_MINUTE entries coexist in one set.
     */
    private val subscribers = HashMap<Long, MutableSet<(LivingEntity) -> Unit>>()

    init {
        addSubscriber(THREE_SECOND) { }
        addSubscriber(SIX_SECOND) { }
        addSubscriber(ONE_MINUTE) { }
        addSubscriber(ONE_TICK) { }
        // The tick count passed to the shop matches the one-minute spacing, 1200 ticks.
        addSubscriber(ONE_MINUTE) { if (it is Villager) updateShop(it, ONE_MINUTE.toInt()) }
    }

    private fun addSubscriber(spacing: Long, update: (LivingEntity) -> Unit) {
        // getOrPut creates the set the first time a spacing is used.
        subscribers.getOrPut(spacing) { HashSet() }.add(update)
    }

    // Normalize the stock of the villager's shop
    private fun updateShop(entity: Villager, ticks: Int) {
        // Villagers with no matching shop are skipped.
        val shop = EntityShops.findMatchingShop(entity) ?: return
        shop.normalizeStock(ticks)
    }
}
