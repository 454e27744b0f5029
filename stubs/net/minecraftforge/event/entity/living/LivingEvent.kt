// Stand-in for the host loader's living-entity events.
package net.minecraftforge.event.entity.living

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.eventbus.api.Event

open class LivingEvent(val entityLiving: LivingEntity) : Event() {
    class LivingUpdateEvent(entity: LivingEntity) : LivingEvent(entity)
}

class LivingAttackEvent(entity: LivingEntity, val source: DamageSource, amount: Float) : LivingEvent(entity)

class LivingDropsEvent(
    entity: LivingEntity,
    val source: DamageSource,
    val drops: MutableCollection<ItemEntity>,
    val isRecentlyHit: Boolean,
) : LivingEvent(entity)

class LivingExperienceDropEvent(entity: LivingEntity, attackingPlayer: Player?, originalExperience: Int) : LivingEvent(entity)

open class PotionEvent(entity: LivingEntity) : LivingEvent(entity) {
    class PotionApplicableEvent(entity: LivingEntity, val potionEffect: MobEffectInstance) : PotionEvent(entity)
}
