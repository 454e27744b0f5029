package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.getColor
import com.teltavel.rsmc.library.item.colors.delegated.ItemColorDelegate
import net.minecraft.world.item.ItemStack

// The cape's base colour on layer 0 and its trim on the others, white when not set
object SkillCapeColor : ItemColorDelegate {
    /**
     * Any layer other than 0, negative ones included, reads the trim.
     */
    override fun getColor(stack: ItemStack, layer: Int) = stack.getColor(if (layer == 0) "base" else "trim") ?: 0xFFFFFF
}
