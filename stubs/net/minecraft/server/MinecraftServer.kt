// Stand-in for the host game's MinecraftServer: gives access to the registries.
package net.minecraft.server

import net.minecraft.core.RegistryAccess

open class MinecraftServer {
    fun m_206579_() = RegistryAccess
}
