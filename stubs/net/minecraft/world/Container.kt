// Stand-in for the host game's Container and SimpleContainer: a fixed number of stack slots.
package net.minecraft.world

import net.minecraft.world.item.ItemStack

interface Container {
    fun m_6643_(): Int
    fun m_8020_(i: Int): ItemStack
    fun m_6836_(i: Int, stack: ItemStack)
}

open class SimpleContainer(size: Int) : Container {
    private val items = MutableList(size) { ItemStack.f_41583_ }

    override fun m_6643_() = items.size
    override fun m_8020_(i: Int) = items[i]
    override fun m_6836_(i: Int, stack: ItemStack) {
        items[i] = stack
    }
}
