// Stand-in for the host game's vanilla items that the mod names; each registers itself.
package net.minecraft.world.item

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

object Items {
    private fun item(name: String) =
        Item(Item.Properties()).also { ForgeRegistries.ITEMS.register(ResourceLocation("minecraft", name), it) }

    val ELYTRA = item("elytra")
    val BLAZE_ROD = item("blaze_rod")
    val f_42570_ = item("f_42570_")
    val f_42436_ = item("f_42436_")
    val f_42402_ = item("f_42402_")
    val f_42591_ = item("f_42591_")
    val f_42583_ = item("f_42583_")
    val f_42574_ = item("f_42574_")
    val f_42446_ = item("f_42446_")
}
