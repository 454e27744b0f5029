// Stand-in for the host game's MinecraftServer: gives access to the registries. As the game reads the mods' data when a
// server starts, each data/<namespace>/dimension_type/<name>.json on the classpath registers a dimension type.
package net.minecraft.server

import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Paths
import net.minecraft.core.Registry
import net.minecraft.core.RegistryAccess
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.dimension.DimensionType

open class MinecraftServer {
    init {
        val types = RegistryAccess.m_175515_(Registry.f_122818_)
        for (uri in MinecraftServer::class.java.classLoader.getResources("data").toList().map { it.toURI() }) {
            val data = if (uri.scheme != "jar") Paths.get(uri)
            else (runCatching { FileSystems.getFileSystem(uri) }.getOrNull() ?: FileSystems.newFileSystem(uri, emptyMap<String, Any>())).getPath("/data")
            Files.walk(data, 3).use { paths ->
                paths.map { data.relativize(it) }
                    .filter { it.nameCount == 3 && it.getName(1).toString() == "dimension_type" && it.toString().endsWith(".json") }
                    .forEach { types.register(ResourceLocation(it.getName(0).toString(), it.fileName.toString().removeSuffix(".json")), DimensionType()) }
            }
        }
    }

    fun m_206579_() = RegistryAccess
}
