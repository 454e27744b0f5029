package com.teltavel.rsmc.event

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

class RegenerationEvent(val entity: LivingEntity, val target: Target, var amount: Float) : Event() {
    enum class Target { HEALTH, SPECIAL }
}
