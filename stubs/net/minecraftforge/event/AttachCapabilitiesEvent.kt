// Stand-in for the host loader's AttachCapabilitiesEvent: collects the capabilities attached to a new object.
package net.minecraftforge.event

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.eventbus.api.GenericEvent

// Posted as e.g. AttachCapabilitiesEvent(Entity::class.java, entity)
class AttachCapabilitiesEvent<T>(type: Class<T>, val `object`: T) : GenericEvent<T>(type) {
    val capabilities = LinkedHashMap<ResourceLocation, Any>()

    fun addCapability(key: ResourceLocation, capability: Any) {
        capabilities[key] = capability
    }
}
