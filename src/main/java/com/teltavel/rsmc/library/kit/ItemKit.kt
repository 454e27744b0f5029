package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockFarming
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.requiredResources
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.Props
import com.teltavel.rsmc.library.item.ResourceSpiritSupplier
import net.minecraft.world.item.Item
import net.minecraftforge.registries.RegistryObject
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Registers an entry named after the property, in snake case; reading the property gives read(holder)
class Named<H, R>(private val register: (String) -> H, private val read: (H) -> R) {
    /**
     * Registration happens when the property is declared, during its owner's initialisation, so
     * the owner must load before the register reaches the bus.
     */
    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadOnlyProperty<Any?, R> {
        // Each capital becomes "_" plus its lower case. For example, "smallFishingNet" gives
        // "small_fishing_net".
        val holder = register(property.name.replace(Regex("[A-Z]")) { "_" + it.value.lowercase() })
        // Read is called again on every access, with nothing cached.
        return ReadOnlyProperty { _, _ -> read(holder) }
    }
}

// A group of kits that can be iterated in the order they were added
abstract class Kits<K> : Iterable<K> {
    private val all = ArrayList<K>()

    /**
     * Returns the kit, so add can sit in a property initialiser.
     */
    protected fun <T : K> add(kit: T) = kit.also { all += it }

    override fun iterator() = all.iterator()
}

// The items of one material, registered as "<idPrefix>_<name>" (the material's name unless a kind of kit sets its own)
abstract class ItemKit(val materialName: String, private val idPrefix: String = materialName) {
    /**
     * The prefix and snake-cased name are joined by an underscore. For example, prefix "bronze"
     * and "fullHelm" give "bronze_full_helm".
     */
    private fun register(name: String, resources: Int?, make: () -> Item) = ItemLibrary.ITEMS.register("${idPrefix}_$name") {
        // The resource count is recorded for the built item, and only when one is given.
        make().also { item -> resources?.let { requiredResources[item] = it } }
    }

    // resources: how much of the material the item is made of, which scrapping gives back; such items wear out
    protected fun part(resources: Int? = null, make: () -> Item = { Item(props(resources)) }) =
        Named({ register(it, resources, make) }) { it.get() }

    /**
     * Makes two ids: the strung bow with any resources, and "<name>_unstrung" without them.
     */
    protected fun bow(name: String, resources: Int? = null) =
        Bow(register(name, resources) { Item(props(resources)) }, register("${name}_unstrung", null) { Item(Item.Properties()) })

    /**
     * Only items with a resource count wear out, at a durability of 250.
     */
    private fun props(resources: Int?) = Item.Properties().apply { if (resources != null) durability(250) }
}

class Bow(private val strungItem: RegistryObject<Item>, private val unstrungItem: RegistryObject<Item>) {
    /**
     * Reads the registry on every access, so it is only valid after registration.
     */
    val strung: Item get() = strungItem.get()
    val unstrung: Item get() = unstrungItem.get()
}

class ToolSet(val items: Array<Item>)

// A kit that grows from a seed into its plant block
abstract class SeedItemKit(materialName: String) : ItemKit(materialName) {
    val seed by part { ItemSeed(Props.farming) }
    /**
     * The plant's id uses materialName, never idPrefix.
     */
    val plant by Named({ ItemLibrary.BLOCKS.register("${materialName}_$it", ::BlockFarming) }) { it.get() }
}

// A kit whose resource also comes as a resource spirit
abstract class SpiritItemKit(materialName: String) : ItemKit(materialName) {
    /**
     * Registered as "<idPrefix>_spirit", with no resource count.
     */
    val spirit by part(make = ResourceSpiritSupplier)
}

// amount spirits, or between amount and max
fun SpiritItemKit.getSpirits(amount: Int = 1, max: Int = amount): Drop =
    if (max == amount) spirit.drops(amount) else spirit.drops(amount, max)
