// Stand-in for the host game's Registry and RegistryAccess: named entries, one registry per key.
package net.minecraft.core

import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.levelgen.structure.StructureSet
import net.minecraftforge.registries.ForgeRegistryEntry
import net.minecraftforge.registries.IForgeRegistry

class Registry<T>(override val registryKey: ResourceKey<Registry<T>>) : IForgeRegistry<T> {
    private val entries = LinkedHashMap<ResourceLocation, T>()
    private val aliases = HashMap<ResourceLocation, T>()

    override fun getValue(key: ResourceLocation) = entries[key] ?: aliases[key]

    override val values: Collection<T> get() = entries.values

    override fun addAlias(from: ResourceLocation, value: T) {
        aliases[from] = value
    }

    override fun register(name: ResourceLocation, value: T) {
        (value as? ForgeRegistryEntry<*>)?.registryName = name
        entries[name] = value
    }

    fun m_123013_(key: ResourceKey<T>): T = entries[key.location] ?: throw IllegalStateException("Missing key in $registryKey: $key")

    fun m_203538_(key: ResourceKey<T>): Holder<T> = Holder(m_123013_(key))

    companion object {
        @JvmField
        val f_122818_ = ResourceKey.createRegistryKey<DimensionType>(ResourceLocation("dimension_type"))
        @JvmField
        val f_122819_ = ResourceKey.createRegistryKey<Level>(ResourceLocation("dimension"))
        @JvmField
        val f_122885_ = ResourceKey.createRegistryKey<Biome>(ResourceLocation("worldgen/biome"))
        @JvmField
        val f_211073_ = ResourceKey.createRegistryKey<StructureSet>(ResourceLocation("worldgen/structure_set"))
    }
}

// Every registry there is, one per key; ForgeRegistries' registries are among them.
object RegistryAccess {
    private val registries = HashMap<ResourceKey<*>, Registry<*>>()

    /**
     * An unseen key gets a new empty registry here; the game throws for a registry it lacks.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E> m_175515_(key: ResourceKey<out Registry<out E>>): Registry<E> =
        registries.getOrPut(key) { Registry(key as ResourceKey<Registry<E>>) } as Registry<E>
}
