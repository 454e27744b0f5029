// Stand-in for the host loader's AttachCapabilitiesEvent: posted for a new object so capabilities can be attached to it.
package net.minecraftforge.event

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.eventbus.api.GenericEvent

// Posted as e.g. AttachCapabilitiesEvent(Entity::class.java, entity)
class AttachCapabilitiesEvent<T>(type: Class<T>, val `object`: T) : GenericEvent<T>(type) {
    // What the object saves and loads, by key
    val capabilities = LinkedHashMap<ResourceLocation, ICapabilitySerializable<CompoundTag>>()

    /**
     * A repeated key replaces the old one here; Forge throws on it.
     */
    fun addCapability(key: ResourceLocation, provider: ICapabilitySerializable<CompoundTag>) {
        capabilities[key] = provider
    }
}
