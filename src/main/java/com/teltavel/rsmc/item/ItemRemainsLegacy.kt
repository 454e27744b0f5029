/*
 * Legacy remains item that takes its name from an entity type stored in the stack's data and turns
 * its drops into the current ashes or bones items. The display name puts the entity's description,
 * the raw type string, or the fallback name into this item's translation key.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.util.getStringOrNull
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

class ItemRemainsLegacy(properties: Properties, private val fallbackName: Component): Item(properties) {
    override fun m_7626_(stack: ItemStack): Component {
        // A missing tag or "type" string falls back to fallbackName.
        val description = stack.m_41783_()?.getStringOrNull("type")?.let { getDescription(it) } ?: fallbackName
        return TranslatableComponent(m_5671_(stack), description)
    }

    private fun getDescription(type: String): Component =
        ResourceLocation.m_135820_(type)?.let { ForgeRegistries.ENTITIES.getOrNull(it) }?.m_20676_() ?: TranslatableComponent(type)

    /**
     * The entity and color arguments are ignored.
     */
    fun getItem(
        exp: Double,
        entity: EntityType<out LivingEntity>,
        color: Int = 0xFFFFFF
    ): List<Drop> = getItem(exp)

    fun getItem(
        exp: Double,
        entity: String? = null,
        color: Int = 0xFFFFFF
    ): List<Drop> = listOf(Companion.getItem(this).stack((exp * 10).toInt()).drops())

    companion object {
        // Only smallAshes maps to ashes; every other item maps to bones.
        fun getItem(legacy: Item): ItemRemains =
            with(ItemLibrary) { if (legacy == smallAshes.get()) ashes else bones }.get()
    }
}
