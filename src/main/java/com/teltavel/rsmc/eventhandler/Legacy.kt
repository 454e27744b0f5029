package com.teltavel.rsmc.eventhandler

import net.minecraft.world.item.Item
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

// Items by the registry names they had before, so that saved data under an old name can be mapped to them
val legacyItems = HashMap<String, Item>()

/**
 * Returns the item itself so it can be chained; a later call with the same name replaces the
 * mapping.
 */
fun <T : Item> T.legacy(name: String): T = also { legacyItems[name] = it }

/**
 * Answers the loader's missing mappings: an old id of this mod now names the item it was registered as before.
 */
object LegacyMappings {
    /**
     * Only ids in this mod's namespace are checked; old names with no entry are left unmapped.
     */
    @SubscribeEvent
    fun remapItems(event: RegistryEvent.MissingMappings<Item>) = event.getMappings("rsmc").forEach { mapping ->
        legacyItems[mapping.key.m_135815_()]?.let { mapping.remap(it) }
    }
}
