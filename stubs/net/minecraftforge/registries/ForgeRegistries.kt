// Stand-in for the host loader's registries: ForgeRegistries, IForgeRegistry and ForgeRegistryEntry.
package net.minecraftforge.registries

import net.minecraft.core.Registry
import net.minecraft.core.RegistryAccess
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block

interface IForgeRegistry<V> {
    val registryKey: ResourceKey<Registry<V>>

    fun getValue(key: ResourceLocation): V?

    val values: Collection<V>

    // Names the value (when it is a ForgeRegistryEntry) and stores it
    fun register(name: ResourceLocation, value: V)

    // Makes an old id name the value as well
    fun addAlias(from: ResourceLocation, value: V)
}

open class ForgeRegistryEntry<V> {
    var registryName: ResourceLocation? = null
}

object ForgeRegistries {
    @JvmField
    val ITEMS: IForgeRegistry<Item> = RegistryAccess.m_175515_(ResourceKey.createRegistryKey<Item>(ResourceLocation("item")))
    @JvmField
    val BLOCKS: IForgeRegistry<Block> = RegistryAccess.m_175515_(ResourceKey.createRegistryKey<Block>(ResourceLocation("block")))
    @JvmField
    val ENTITIES: IForgeRegistry<EntityType<*>> =
        RegistryAccess.m_175515_(ResourceKey.createRegistryKey<EntityType<*>>(ResourceLocation("entity_type")))
    @JvmField
    val BIOMES: IForgeRegistry<Biome> = RegistryAccess.m_175515_(Registry.f_122885_)
}
