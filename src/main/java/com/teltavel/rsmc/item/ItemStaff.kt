package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import net.minecraft.world.item.Item

// One staff item for every wood: the wood is kept in the stack
open class ItemStaff(props: Properties) : Item(props) {
    fun getItem(wood: WoodItemKit) = stack { putString("wood", wood.materialName) }
}

// A staff charged with one or more runes
class ItemElementalStaff(props: Properties) : ItemStaff(props) {
    /**
     * The runes are stored as one comma-joined string in the order given. For example, water and
     * fire give "water,fire".
     */
    fun getItem(wood: WoodItemKit, vararg runes: RuneItemKit) =
        getItem(wood).apply { getOrCreateTag().putString("runes", runes.joinToString(",") { it.materialName }) }
}
