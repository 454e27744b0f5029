// Stand-in for the host game's ResourceLocation and ResourceKey: "namespace:path" ids and registry keys.
package net.minecraft.resources

import net.minecraft.core.Registry

data class ResourceLocation(val namespace: String, val path: String) {
    // An id without a colon is in the "minecraft" namespace
    constructor(id: String) : this(id.substringBefore(':', "minecraft"), id.substringAfter(':'))

    fun m_135815_(): String = path

    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic
        fun m_135820_(id: String): ResourceLocation? = ResourceLocation(id)
    }
}

data class ResourceKey<T>(val registryName: ResourceLocation, val location: ResourceLocation) {
    fun m_135782_(): ResourceLocation = location

    companion object {
        @JvmStatic
        fun <T> m_135785_(registry: ResourceKey<out Registry<T>>, location: ResourceLocation): ResourceKey<T> =
            ResourceKey(registry.location, location)

        @JvmStatic
        fun <T> createRegistryKey(location: ResourceLocation): ResourceKey<Registry<T>> =
            ResourceKey(ResourceLocation("root"), location)
    }
}
