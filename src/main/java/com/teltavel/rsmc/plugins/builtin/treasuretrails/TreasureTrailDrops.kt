/*
 * Builds the treasure trail reward tables as DropTables builder lambdas that reach each other
 * through "tt.<x>" keys. It also holds helpers that make caskets, clue tables, casket colours,
 * item variants and clue difficulties for each difficulty. A difficulty's table rolls its
 * standard, trim or rare sub-tables, which lead in turn to armour kits, trimmed sets, blessings,
 * god pages and the next difficulty. Variants such as god, trim and charm are carried as NBT
 * string tags on plain item stacks. The per-difficulty Rest getters add runes, notepaper, ammo,
 * bows and coins through BuiltinTreasureTrails' own helpers.
 */
package com.teltavel.rsmc.plugins.builtin.treasuretrails

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.plugin.casket.Casket
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.item.plugin.variant.ItemVariant
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.LeatherItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.treasuretrails.ClueDifficulties
import com.teltavel.rsmc.treasuretrails.ClueDifficulty
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

// Table builders for BuiltinTreasureTrails. Every "tt.<x>" key they name is registered there.

private fun ItemLike.tagged(key: String, value: String) = ItemStack(this).apply { getOrCreateTag().putString(key, value) }

/**
 * One necklace per god, each tagged "god" with that god's material name, and all equally likely.
 */
val blessingsDrops: DropTables.Builder.() -> Unit = {
    ItemLibrary.God.forEach { ItemLibrary.necklace.get().tagged("god", it.materialName).weighted(1f) }
}

/**
 * Works like blessings but uses magic notepaper: one page per god, tagged in the same way.
 */
fun godPagesDrops(): DropTables.Builder.() -> Unit = {
    ItemLibrary.God.forEach { ItemLibrary.magicNotepaper.get().tagged("god", it.materialName).weighted(1f) }
}

/**
 * Builds each set's lambda and applies it to this same builder, so every piece lands in one table
 * at weight 1; a set with more pieces therefore takes more of the rolls.
 */
fun thirdAgeDrops(): DropTables.Builder.() -> Unit = {
    listOf(ItemLibrary.Metal.dragon.armorItems, ItemLibrary.Leather.black.armorItems, ItemLibrary.Gem.onyx.armorItems)
        .forEach { specialSetDrops(it, "thirdAge")(this) }
}

/**
 * Names three gold-trim tables, for example "tt.metal.rune.gold", all equally weighted.
 */
fun gildedDrops(): DropTables.Builder.() -> Unit = {
    listOf("metal.rune", "leather.red", "gem.dragonstone").forEach { weighted("tt.$it.gold", 1f) }
}

/**
 * Weights total 5: third age comes up 1/5, gilded 2/5 and blessings 2/5.
 */
fun ultraRareDrops(): DropTables.Builder.() -> Unit = {
    weighted("tt.thirdAge", 1f)
    weighted("tt.gilded", 2f)
    weighted("tt.blessings", 2f)
}

/**
 * Every armour piece and weapon of the kit gets weight 1.
 */
fun metalKitDrops(kit: MetalItemKit): DropTables.Builder.() -> Unit = {
    (kit.armorItems.toList() + kit.weapons).forEach { it.weighted(1f) }
}

fun leatherKitDrops(kit: LeatherItemKit): DropTables.Builder.() -> Unit = { kit.armorItems.forEach { it.weighted(1f) } }

fun gemKitDrops(kit: GemItemKit): DropTables.Builder.() -> Unit = { kit.armorItems.forEach { it.weighted(1f) } }

// The set's pieces, tagged with their trim: "trim", "gold", "thirdAge" or a god's name
fun specialSetDrops(items: Array<Item>, type: String): DropTables.Builder.() -> Unit = {
    items.forEach { it.tagged("trim", type).weighted(1f) }
}

// A gold amulet set with the kit's gem, carrying the charm's name in its "charm" tag
fun amuletDrops(kit: GemItemKit, charm: Charm?): DropTables.Builder.() -> Unit = {
    ItemLibrary.amulet.get().getItem(ItemLibrary.Crafting.gold, kit).apply { charm?.let { getOrCreateTag().putString("charm", it.name) } }
        .weighted(1f)
}

/**
 * Adds the tier's trim and gold tables, plus one table per god when addGods is set. With two tiers
 * and no gods the table has four entries, each at 1/4.
 */
fun trimDrops(tiers: List<String>, addGods: Boolean): DropTables.Builder.() -> Unit = {
    tiers.forEach { tier ->
        weighted("tt.$tier.trim", 1f)
        weighted("tt.$tier.gold", 1f)
        if (addGods) ItemLibrary.God.forEach { weighted("tt.$tier.${it.materialName}", 1f) }
    }
}

// Rare rewards, including a roll on the next difficulty's table
fun rareDrops(difficulty: String, nextDifficulty: String): DropTables.Builder.() -> Unit = {
    weighted("tt.$nextDifficulty", 1f)
    weighted("tt.$difficulty.trim", 4f)
    weighted("tt.blessings", 2f)
    weighted("tt.godPages", 2f)
}

// A gem tier also reaches that gem's amulet table, where the gem has one
fun standardDrops(tiers: List<String>, rest: DropTables.Builder.() -> Unit): DropTables.Builder.() -> Unit = {
    tiers.forEach { weighted("tt.$it", 1f) }
    tiers.filter { it.startsWith("gem.") }.map { "tt.amulet.${it.removePrefix("gem.")}" }
        .filter { DropTables[it] != null }.forEach { weighted(it, 1f) }
    rest()
}

/**
 * Weights total 23: standard comes up 20/23, trim 2/23 and rare 1/23.
 */
fun difficultyDrops(difficulty: String): DropTables.Builder.() -> Unit = {
    weighted("tt.$difficulty.standard", 20f)
    weighted("tt.$difficulty.trim", 2f)
    weighted("tt.$difficulty.rare", 1f)
}

/**
 * Each read of these getters returns a new lambda that calls BuiltinTreasureTrails' helpers on
 * whichever builder runs it.
 */
val BuiltinTreasureTrails.beginnerRest: DropTables.Builder.() -> Unit
    get() = {
        elementalRunes(5, 15)
        notepaper(1, 3)
        bows(ItemLibrary.Wood.common)
        ItemLibrary.coin.drops(50, 200).weighted(1f)
    }

val BuiltinTreasureTrails.easyRest: DropTables.Builder.() -> Unit
    get() = {
        elementalRunes(10, 30)
        ammo(ItemLibrary.Metal.iron)
        bowsAndStaves(ItemLibrary.Wood.oak)
        ItemLibrary.coin.drops(100, 500).weighted(1f)
    }

val BuiltinTreasureTrails.mediumRest: DropTables.Builder.() -> Unit
    get() = {
        elementalRunes(20, 50)
        notepaper(3, 8)
        ammo(ItemLibrary.Metal.steel)
        bowsAndStaves(ItemLibrary.Wood.willow)
    }

val BuiltinTreasureTrails.hardRest: DropTables.Builder.() -> Unit
    get() = {
        elementalRunes(40, 100)
        ammo(ItemLibrary.Metal.mithril)
        bowsAndStaves(ItemLibrary.Wood.yew)
    }

val BuiltinTreasureTrails.eliteRest: DropTables.Builder.() -> Unit
    get() = {
        elementalRunes(80, 200)
        ammo(ItemLibrary.Metal.adamant)
        bowsAndStaves(ItemLibrary.Wood.magic)
    }

/**
 * Unlike the other tiers, this one adds no elemental runes.
 */
val BuiltinTreasureTrails.masterRest: DropTables.Builder.() -> Unit
    get() = {
        notepaper(10, 20)
        ammo(ItemLibrary.Metal.rune)
        bowsAndStaves(ItemLibrary.Wood.magic)
    }

/**
 * This tier adds only runes and ammo, with no bows or staves.
 */
val BuiltinTreasureTrails.grandmasterRest: DropTables.Builder.() -> Unit
    get() = {
        elementalRunes(300, 500)
        ammo(ItemLibrary.Metal.dragon)
    }

/**
 * The trim default is read from Caskets for each call, so a caller can override only the trim. A
 * name without a Caskets entry gives null base, trim and lock colours.
 */
private fun casket(name: String, min: Int? = null, max: Int? = null, trim: Int? = Caskets[name]?.trimColor): ItemStack {
    val colors = Caskets[name]
    return ItemLibrary.casket.get().getItem("casket.$name", min, max, colors?.baseColor, trim, colors?.lockColor)
}

/**
 * A casket of this difficulty, opened with one roll per step; with a chance, only that many in 1000
 * rolls give it.
 */
fun difficultyGetDrop(name: String, steps: Pair<Int, Int>, chance: Float?): Drop = object : Drop {
    // The chance is out of 1000: with 25f, nextFloat() times 1000 falls below 25 one time in 40. A
    // null chance always drops, and the casket carries the step range as its min and max with the
    // rolled amount as its count.
    override fun roll(context: DropTableContext, amount: Int, out: MutableList<ItemStack>) {
        if (chance == null || context.random.nextFloat() * 1000f < chance)
            out += casket(name, steps.first, steps.second).also { it.count = amount }
    }
}

// "clue.<name>" is what mobs drop, "casket.<name>" what the casket holds
fun DropTables.difficultyTables(name: String, getDrop: Drop) {
    set("clue.$name", getDrop)
    set("casket.$name", drops("tt.$name"))
}

/**
 * Every difficulty's casket shares the same willow wood and gold colours; only color differs
 * between difficulties.
 */
fun Caskets.difficultyCaskets(name: String, color: Int, getDrop: Drop) =
    set(name, Casket(Colors.Wood.willow.first, color, Colors.Metal.gold))

/**
 * Each call builds a fresh casket with trim color and a null min and max, unlike the caskets that
 * difficultyGetDrop rolls.
 */
fun difficultyGetItem(name: String, color: Int): () -> ItemStack = { casket(name, trim = color) }

/**
 * Uses the same "casket.<name>" key that difficultyTables gives the casket's drop table.
 */
fun ItemVariants.difficultyVariants(name: String, getItem: () -> ItemStack) = set("casket.$name", ItemVariant(getItem))

fun ClueDifficulties.difficultyClues(name: String, color: Int, steps: Pair<Int, Int>, getItem: () -> ItemStack) =
    set(name, ClueDifficulty(name, color, steps, getItem))
