/*
 * Declares per-material item kits. Each `by part()` property names one item of a kit; some parts
 * carry a number and a few carry their own factory, while bow() adds bows as plain values. Most
 * kits extend SeedItemKit, SpiritItemKit or ItemKit with the material name, and LeatherItemKit
 * also passes a second name. CraftingItemKit extends nothing and holds only a name and a charge
 * count. The armorItems getters gather a kit's armour parts in a fixed order.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemHerbGrimy
import com.teltavel.rsmc.library.item.Props

class WoodItemKit(materialName: String, val level: Int, val experience: Double, val usageLevel: Int) : SeedItemKit(materialName) {
    val log by part()
    /**
     * Set by bow() during construction, after log, as plain values rather than delegated parts.
     */
    val shortbow = bow("shortbow")
    val longbow = bow("longbow")
}

class HerbItemKit(materialName: String) : SeedItemKit(materialName) {
    // The grimy herb
    val harvest by part { ItemHerbGrimy(Props.herblore, this) }
    val clean by part()
}

class FruitItemKit(materialName: String) : SeedItemKit(materialName) {
    val harvest by part()
    val liquid by part()
}

class BerryItemKit(materialName: String) : SeedItemKit(materialName) {
    val harvest by part()
}

class CropItemKit(materialName: String) : SeedItemKit(materialName) {
    val harvest by part()
}

class FishItemKit(materialName: String, val heal: Int) : SpiritItemKit(materialName) {
    val raw by part()
    val cooked by part()
}

class OreItemKit(materialName: String) : SpiritItemKit(materialName) {
    val item by part()
}

class GemItemKit(materialName: String, val level: Int, val experience: Double) : ItemKit(materialName) {
    val uncut by part()
    val gem by part()
    val gemscale by part()
    val slayerGem by part()
    val scrap by part()
    val helmet by part(2)
    val body by part(5)
    val legs by part(3)
    val boots by part(1)
    /**
     * A new array on each read, ordered helmet, body, legs, boots.
     */
    val armorItems get() = arrayOf(helmet, body, legs, boots)
}

// Registered as "<material>_leather_<name>", apart from the metal kit of the same name
class LeatherItemKit(materialName: String, val level: Int, val experience: Double) : ItemKit(materialName, "${materialName}_leather") {
    val hide by part()
    val leather by part()
    val scrap by part()
    val coif by part(1)
    val chest by part(3)
    val chaps by part(2)
    val vambraces by part(1)
    val boots by part(1)
    val armorItems get() = arrayOf(coif, chest, chaps, vambraces, boots)
}

class RuneItemKit(materialName: String, val usageLevel: Int, val exp: Double, val color: Int) : ItemKit(materialName) {
    val rune by part()
    val orb by part()
    /**
     * The only part in this kit given a factory: RuneItemKitTalisman, built with this kit.
     */
    val talisman by part(make = RuneItemKitTalisman(this))
}

// A metal that jewelry is made of, and how many charges a charm on it gets
class CraftingItemKit(val materialName: String, val maxUses: Int)

class GodItemKit(materialName: String) : ItemKit(materialName) {
    /**
     * Typed nullable even though this constructor always sets it, so readers still need a null
     * check.
     */
    val godWars: GodWarsItemKit? = GodWarsItemKit(materialName)
}

class GodWarsItemKit(materialName: String) : ItemKit(materialName) {
    val hilt by part()
    val sword by part()
    val helmet by part()
    val chestplate by part()
    val legs by part()
    val boots by part()
    val armorItems get() = listOf(helmet, chestplate, legs, boots)
}

class BarrowsItemKit(materialName: String) : ItemKit(materialName) {
    val weapon by part()
    val head by part()
    val body by part()
    val legs by part()
}
