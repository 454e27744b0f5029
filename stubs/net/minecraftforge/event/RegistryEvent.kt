// Stand-in for the host loader's RegistryEvent.MissingMappings: posted with ids that saved data names and the registry
// no longer holds; remapping one makes the old id name the given entry.
package net.minecraftforge.event

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.eventbus.api.GenericEvent
import net.minecraftforge.registries.IForgeRegistry

open class RegistryEvent<T>(type: Class<T>) : GenericEvent<T>(type) {
    class MissingMappings<T>(type: Class<T>, private val registry: IForgeRegistry<T>, keys: List<ResourceLocation>) : RegistryEvent<T>(type) {
        private val mappings = keys.map { Mapping(it, registry) }

        fun getMappings(modid: String) = mappings.filter { it.key.namespace == modid }

        class Mapping<T>(val key: ResourceLocation, private val registry: IForgeRegistry<T>) {
            fun remap(target: T) = registry.addAlias(key, target)
        }
    }
}
