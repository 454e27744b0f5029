// Stand-in for the host game's ItemLike: anything that stands for an item.
package net.minecraft.world.level

import net.minecraft.world.item.Item

interface ItemLike {
    fun asItem(): Item
}
