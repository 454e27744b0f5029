// Stand-in for the host loader's PacketDistributor: names who a packet goes to.
package net.minecraftforge.network

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PacketDistributor<T> private constructor() {
    fun with(input: () -> T) = PacketTarget(input())

    fun noArg() = PacketTarget(null)

    // What the distributor was given (the player, or the entity whose trackers and self receive it)
    class PacketTarget(val target: Any?)

    companion object {
        @JvmField
        val PLAYER = PacketDistributor<ServerPlayer>()
        @JvmField
        val TRACKING_ENTITY_AND_SELF = PacketDistributor<Entity>()
        @JvmField
        val ALL = PacketDistributor<Unit>()
    }
}
