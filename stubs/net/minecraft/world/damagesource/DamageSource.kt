// Stand-in for the host game's DamageSource: what dealt the damage, if an entity did.
package net.minecraft.world.damagesource

import net.minecraft.world.entity.Entity

open class DamageSource(private val entity: Entity? = null) {
    open fun m_7639_(): Entity? = entity
}
