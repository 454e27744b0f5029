package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import net.minecraft.world.item.Item

// One item for every metal and gem: both are kept in the stack
open class ItemJewelry(props: Properties) : Item(props) {
    /**
     * Both kits are kept only by their materialName, under "metal" and "gem", so the same metal
     * and gem always give the same two strings.
     */
    fun getItem(metal: CraftingItemKit, gem: GemItemKit) = stack {
        putString("metal", metal.materialName)
        putString("gem", gem.materialName)
    }
}

// Jewelry that can be worn, and so charmed
class ItemEquippableJewelry(props: Properties) : ItemJewelry(props)
