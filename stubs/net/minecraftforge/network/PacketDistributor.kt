// Stand-in for the host loader's PacketDistributor: names who a packet goes to.
package net.minecraftforge.network

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PacketDistributor<T> private constructor(val name: String) {
    fun with(input: () -> T) = PacketTarget(this, input())

    fun noArg() = PacketTarget(this, null)

    override fun toString() = name

    // The distributor and what it was given (the player, or the entity whose trackers and self receive it)
    class PacketTarget(val distributor: PacketDistributor<*>, val target: Any?)

    companion object {
        @JvmField
        val PLAYER = PacketDistributor<ServerPlayer>("PLAYER")
        @JvmField
        val TRACKING_ENTITY_AND_SELF = PacketDistributor<Entity>("TRACKING_ENTITY_AND_SELF")
        @JvmField
        val ALL = PacketDistributor<Unit>("ALL")
    }
}
