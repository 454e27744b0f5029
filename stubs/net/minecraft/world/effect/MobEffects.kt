// Stand-in for the host game's mob effects: an effect, an applied instance of it, and the vanilla effects used.
package net.minecraft.world.effect

class MobEffect

class MobEffectInstance(private val effect: MobEffect) {
    fun m_19544_() = effect
}

object MobEffects {
    val f_19614_ = MobEffect()
}
