// Example host: plays the loader and the server for the mod on the host stand-in, kills a zombie and prints its drops.
import com.teltavel.rsmc.RSMC
import com.teltavel.rsmc.plugins.RSMCPlugins
import net.minecraft.server.MinecraftServer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.EntityAttributeCreationEvent
import net.minecraftforge.event.entity.EntityAttributeModificationEvent
import net.minecraftforge.event.server.ServerStartingEvent
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegisterEvent

// The loader's and the server's part: constructs the mod, then fires registration, attribute creation and modification, and server start
fun startHost() {
    // Constructing the mod registers its handlers on this bus, so it has to happen before any
    // event is posted.
    val bus = MinecraftForge.EVENT_BUS
    RSMC()
    listOf(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITIES, ForgeRegistries.BIOMES)
        .forEach { bus.post(RegisterEvent(it)) }
    bus.post(EntityAttributeCreationEvent())
    bus.post(EntityAttributeModificationEvent())
    bus.post(ServerStartingEvent(MinecraftServer()))
}

fun main() {
    startHost()
    // Printed after server start, once the plugins have loaded.
    RSMCPlugins.dataManagers.forEach { println("${it.name}: ${it.keys.size} entries") }

    val level = Level()
    val player = Player(level)
    level.addFreshEntity(player)
    val zombie = EntityType.f_20501_.create(level)
    level.addFreshEntity(zombie)
    zombie.die(DamageSource(player))
    // The player is an entity too, so only item entities are kept as drops.
    val drops = level.entities.filterIsInstance<ItemEntity>().map { it.m_32055_() }
    println("The zombie dropped: " + drops.joinToString { "${it.count} x ${it.item.registryName}" })
}
