// Stand-in for the host loader's DeferredRegister, RegisterEvent and RegistryObject: entries created and named at registration.
package net.minecraftforge.registries

import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.eventbus.api.SubscribeEvent

// Posted by the loader once per registry (blocks, items, entities, biomes, in that order)
class RegisterEvent(val registry: IForgeRegistry<*>) : Event()

class RegistryObject<out T>(val id: ResourceLocation, private val registry: IForgeRegistry<*>) {
    val key: ResourceKey<@UnsafeVariance T>? = ResourceKey(registry.registryKey.location, id)

    @Suppress("UNCHECKED_CAST")
    fun get(): T = registry.getValue(id) as T? ?: throw NullPointerException("Registry Object not present: $id")
}

class DeferredRegister<T : ForgeRegistryEntry<*>> private constructor(
    private val registry: IForgeRegistry<T>,
    private val modid: String,
) {
    private val entries = LinkedHashMap<ResourceLocation, () -> T>()

    /**
     * Forge's register refuses entries added after its RegisterEvent; this stub accepts them but
     * never registers them, so their get() throws.
     */
    fun <I : T> register(name: String, supplier: () -> I): RegistryObject<I> {
        val id = ResourceLocation(modid, name)
        require(id !in entries) { "Duplicate registration $id" }
        entries[id] = supplier
        return RegistryObject(id, registry)
    }

    fun register(bus: IEventBus) = bus.register(this)

    @SubscribeEvent
    fun onRegister(event: RegisterEvent) {
        if (event.registry === registry) entries.forEach { (id, supplier) -> registry.register(id, supplier()) }
    }

    companion object {
        @JvmStatic
        fun <T : ForgeRegistryEntry<*>> create(registry: IForgeRegistry<T>, modid: String) = DeferredRegister(registry, modid)
    }
}
