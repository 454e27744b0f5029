// Stand-in for the host game's ItemStack: an item with a count, a tag and damage kept in that tag.
package net.minecraft.world.item

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ItemLike
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.registries.ForgeRegistries

class ItemStack(item: ItemLike, count: Int = 1) {
    private val realItem = item.asItem()
    var count = count
    var tag: CompoundTag? = null

    val isEmpty get() = realItem === AIR || count <= 0
    val item get() = if (isEmpty) AIR else realItem
    val maxDamage get() = item.maxDamage

    fun shrink(n: Int) {
        count -= n
    }

    fun getOrCreateTag() = tag ?: CompoundTag().also { tag = it }

    var damageValue: Int
        get() = tag?.getInt("Damage") ?: 0
        set(v) = getOrCreateTag().putInt("Damage", maxOf(0, v))

    // A damageable stack always carries its "Damage", as the game's does
    init {
        if (maxDamage > 0) damageValue = damageValue
    }

    fun isDamageableItem() = maxDamage > 0 && tag?.getBoolean("Unbreakable") != true

    // Damage on the server side; past max damage the stack breaks: onBroken runs and one item is used up
    fun <T : LivingEntity> hurtAndBreak(amount: Int, entity: T, onBroken: (T) -> Unit) {
        if (amount <= 0 || entity.f_19853_.f_46443_ || (entity is Player && entity.m_7500_()) || !isDamageableItem()) return
        // Adds the full amount; the game's stack first lets Unbreaking cancel some of it.
        damageValue += amount
        if (damageValue >= maxDamage) {
            onBroken(entity)
            shrink(1)
            damageValue = 0
        }
    }

    fun copy() = if (isEmpty) f_41583_ else ItemStack(realItem, count).also { it.tag = tag?.copy() }

    fun save(nbt: CompoundTag) = nbt.apply {
        putString("id", item.registryName.toString())
        putInt("Count", count)
        tag?.let { put("tag", it) }
    }

    fun m_41720_() = item
    fun m_41783_() = tag
    fun m_41741_() = item.maxStackSize
    fun m_41764_(n: Int) {
        count = n
    }

    fun m_41754_(n: Int) {}

    fun m_41773_() = tag?.getInt("Damage") ?: 0
    fun m_41721_(n: Int) = getOrCreateTag().putInt("Damage", maxOf(0, n))
    fun m_150930_(item: Item) = this.item === item

    override fun toString() = "$count ${item.registryName}"

    companion object {
        private val AIR = Item(Item.Properties())
        val f_41583_ = ItemStack(AIR, 0)

        // Reads a stack written by save; the item checks the loaded tag. A mod's id the registry doesn't know is
        // posted as a missing mapping first, which may remap it.
        fun of(nbt: CompoundTag): ItemStack {
            val id = ResourceLocation(nbt.getString("id"))
            if (ForgeRegistries.ITEMS.getValue(id) == null && id.namespace != "minecraft") {
                MinecraftForge.EVENT_BUS.post(RegistryEvent.MissingMappings(Item::class.java, ForgeRegistries.ITEMS, listOf(id)))
            }
            val item = ForgeRegistries.ITEMS.getValue(id) ?: return f_41583_
            return ItemStack(item, nbt.getInt("Count")).also { stack ->
                if (nbt.contains("tag")) stack.tag = nbt.getCompound("tag").also { item.m_142312_(it) }
                if (stack.maxDamage > 0) stack.damageValue = stack.damageValue
            }
        }
    }
}
