// Stand-in for the host loader's player events.
package net.minecraftforge.event.entity.player

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.event.entity.living.LivingEvent

open class PlayerEvent(val player: Player) : LivingEvent(player) {
    class StartTracking(player: Player, val target: Entity) : PlayerEvent(player)
    class PlayerRespawnEvent(player: Player) : PlayerEvent(player)
    class PlayerChangedDimensionEvent(player: Player) : PlayerEvent(player)
    // Posted on respawn with the new player and the one it replaces
    class Clone(player: Player, val original: Player) : PlayerEvent(player)
}

class EntityItemPickupEvent(player: Player, val item: ItemEntity) : PlayerEvent(player)
