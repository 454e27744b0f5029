/*
 * Registers the built-in treasure trail content: drop tables, caskets, item variants, clue
 * difficulties and clues, each through its registry's builtin block. setup() runs shared() first,
 * which registers the tables used across difficulties and the per-material kit, special-set and
 * amulet tables. One method per difficulty, beginner to grandmaster, then adds that tier's tables,
 * and clues() runs last. Tables are keyed by strings: each difficulty gets "tt.<difficulty>" plus
 * ".trim", ".rare" and ".standard" tables, and its tier list uses the same "material.name" shape
 * as the kit keys that shared() builds after the "tt." prefix.
 */
package com.teltavel.rsmc.plugins.builtin.treasuretrails

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.getUnbreakable
import com.teltavel.rsmc.item.setUnbreakable
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.treasuretrails.scripts.RandomItems
import com.teltavel.rsmc.plugins.builtin.treasuretrails.scripts.RandomLocation
import com.teltavel.rsmc.treasuretrails.Clue
import com.teltavel.rsmc.treasuretrails.ClueDifficulties
import com.teltavel.rsmc.treasuretrails.Clues
import net.minecraft.world.item.Item

class BuiltinTreasureTrails : BuiltinPlugin {
    /**
     * The call order matters: shared() registers the kit tables first, and the difficulty tables
     * follow in ascending order.
     */
    override fun setup() {
        shared()
        beginner()
        easy()
        medium()
        hard()
        elite()
        master()
        // Unlike the other tiers, grandmaster skips difficulty(), so it registers only drop
        // tables: no caskets, item variants or clue difficulty.
        grandmaster()
        // Clues are added for six levels only, beginner through master.
        clues()
    }

    /**
     * Registry keys for the tables shared across difficulties; "tt.ultrarare" has the same form as
     * "tt.<next difficulty>" when grandmaster names "ultrarare" as its next tier.
     */
    companion object {
        private const val BLESSINGS = "tt.blessings"
        private const val PAGES = "tt.godPages"
        private const val GILDED = "tt.gilded"
        private const val THIRD_AGE = "tt.thirdAge"
        private const val ULTRA_RARE = "tt.ultrarare"
    }

    private fun shared() {
        DropTables.builtin {
            invoke(BLESSINGS, blessingsDrops)
            invoke(PAGES, godPagesDrops())
            invoke(THIRD_AGE, thirdAgeDrops())
            invoke(GILDED, gildedDrops())
            invoke(ULTRA_RARE, ultraRareDrops())
            // For a metal kit with materialName "rune", this loop registers "tt.metal.rune.trim",
            // "tt.metal.rune.gold" and "tt.metal.rune".
            ItemLibrary.Metal.forEach {
                makeSpecialSetTables("metal", it.materialName, it.armorItems)
                invoke("tt.metal.${it.materialName}", metalKitDrops(it))
            }
            ItemLibrary.Leather.forEach {
                makeSpecialSetTables("leather", it.materialName, it.armorItems)
                invoke("tt.leather.${it.materialName}", leatherKitDrops(it))
            }
            ItemLibrary.Gem.forEach {
                makeSpecialSetTables("gem", it.materialName, it.armorItems)
                invoke("tt.gem.${it.materialName}", gemKitDrops(it))
            }
            // God-trimmed variants of the top-tier armour sets
            ItemLibrary.God.forEach { godKit ->
                makeSpecialSetTable("metal", "rune", godKit.materialName, ItemLibrary.Metal.rune.armorItems)
                // Each god kit yields six tables keyed like "tt.metal.rune.<god>". They reuse the
                // armour items of the rune, red, dragonstone, dragon, black and onyx kits, with
                // the god's material name as the type.
                makeSpecialSetTable("leather", "red", godKit.materialName, ItemLibrary.Leather.red.armorItems)
                makeSpecialSetTable("gem", "dragonstone", godKit.materialName, ItemLibrary.Gem.dragonstone.armorItems)
                makeSpecialSetTable("metal", "dragon", godKit.materialName, ItemLibrary.Metal.dragon.armorItems)
                makeSpecialSetTable("leather", "black", godKit.materialName, ItemLibrary.Leather.black.armorItems)
                makeSpecialSetTable("gem", "onyx", godKit.materialName, ItemLibrary.Gem.onyx.armorItems)
            }
            // Eight gem kits are each paired with a charm looked up by name, giving keys such as
            // "tt.amulet.opal".
            ItemLibrary.Gem.run {
                makeAmuletTable(opal, Charms.get("apothecary"))
                makeAmuletTable(topaz, Charms.get("luck"))
                makeAmuletTable(sapphire, Charms.get("accuracy"))
                makeAmuletTable(emerald, Charms.get("defence"))
                makeAmuletTable(ruby, Charms.get("strength"))
                makeAmuletTable(diamond, Charms.get("power"))
                makeAmuletTable(dragonstone, Charms.get("glory"))
                makeAmuletTable(onyx, Charms.get("fury"))
            }
        }
    }

    /**
     * The type ends the key and is also passed to specialSetDrops.
     */
    private fun DropTables.makeSpecialSetTable(material: String, name: String, type: String, items: Array<Item>) {
        invoke("tt.$material.$name.$type", specialSetDrops(items, type))
    }

    /**
     * Every metal, leather and gem kit gets both a "trim" and a "gold" table from the same armour
     * items.
     */
    private fun DropTables.makeSpecialSetTables(material: String, name: String, items: Array<Item>) {
        makeSpecialSetTable(material, name, "trim", items)
        makeSpecialSetTable(material, name, "gold", items)
    }

    /**
     * The charm parameter is nullable, so whatever Charms.get returns is passed on unchanged to
     * amuletDrops.
     */
    private fun DropTables.makeAmuletTable(kit: GemItemKit, charm: Charm?) {
        invoke("tt.amulet.${kit.materialName}", amuletDrops(kit, charm))
    }

    /**
     * Registers four tables per difficulty. For "easy" they are tt.easy.trim, tt.easy.rare,
     * tt.easy.standard and tt.easy. The rest block reaches only the standard table, and addGods
     * reaches only the trim table.
     */
    private fun DropTables.generateTables(
        difficulty: String,
        nextDifficulty: String,
        tiers: List<String>,
        addGods: Boolean = false,
        rest: DropTables.Builder.() -> Unit
    ) {
        invoke("tt.$difficulty.trim", trimDrops(tiers, addGods))
        // The rare table takes the next tier's name: easy points at medium, and grandmaster at
        // "ultrarare".
        invoke("tt.$difficulty.rare", rareDrops(difficulty, nextDifficulty))
        invoke("tt.$difficulty.standard", standardDrops(tiers, rest))
        invoke("tt.$difficulty", difficultyDrops(difficulty))
    }

    /**
     * Adds one staff per elemental rune for the given wood, each with weight 1.
     */
    fun DropTables.Builder.staves(wood: WoodItemKit) {
        ItemLibrary.elementalStaff.get().let {
            ItemLibrary.Rune.elemental.forEach { rune ->
                val item = it.getItem(wood, rune)
                // Staves are made unbreakable before being added to the table
                item.setUnbreakable(true)
                item.weighted(1f)
            }
        }
    }

    /**
     * A single notepaper entry whose stack size is drawn between min and max.
     */
    fun DropTables.Builder.notepaper(min: Int, max: Int) {
        ItemLibrary.magicNotepaper.get().drops(min, max).weighted(1f)
    }

    /**
     * Five ammunition kinds from the metal kit, each dropping 15 to 30 and all weighted equally.
     */
    fun DropTables.Builder.ammo(metal: MetalItemKit) {
        val ammos = listOf(
            metal.arrow,
            metal.bolt,
            metal.throwingKnife,
            metal.dart,
            metal.javelin
        )
        ammos.forEach {
            it.drops(15, 30).weighted(1f)
        }
    }

    fun DropTables.Builder.bows(kit: WoodItemKit) {
        // Only the strung shortbow and longbow are added, one entry each at weight 1.
        kit.shortbow.strung.getUnbreakable().weighted(1f)
        kit.longbow.strung.getUnbreakable().weighted(1f)
    }

    /**
     * Adds bows first and then staves to the same builder, five or more entries at equal weight.
     */
    fun DropTables.Builder.bowsAndStaves(kit: WoodItemKit) {
        bows(kit)
        staves(kit)
    }

    /**
     * One entry per elemental rune, each sharing the same min/max stack range.
     */
    fun DropTables.Builder.elementalRunes(min: Int, max: Int) {
        ItemLibrary.Rune.elemental.forEach {
            it.rune.drops(min, max).weighted(1f)
        }
    }

    private fun beginner() {
        // Beginner and master pass a null chance, while easy to elite pass 50, 30, 15 and 5. The
        // step ranges rise by one at each end per tier: 1–3 for beginner up to 6–8 for master.
        difficulty("beginner", Colors.gray.base, null, 1 to 3)
        DropTables.builtin {
            generateTables("beginner", "easy",
                listOf("metal.bronze", "leather.common", "leather.polar", "gem.opal", "gem.jade"), false, beginnerRest)
        }
    }

    private fun easy() {
        difficulty("easy", Colors.green.base, 50f, 2 to 3)
        DropTables.builtin {
            generateTables("easy", "medium",
                listOf("metal.iron", "leather.sand", "gem.topaz"), false, easyRest)
        }
    }

    private fun medium() {
        difficulty("medium", Colors.blue.base, 30f, 3 to 5)
        DropTables.builtin {
            generateTables("medium", "hard",
                listOf("metal.steel", "metal.black", "metal.white", "leather.spiky", "gem.sapphire"), false, mediumRest)
        }
    }

    private fun hard() {
        difficulty("hard", Colors.magenta.base, 15f, 4 to 6)
        DropTables.builtin {
            generateTables("hard", "elite",
                listOf("metal.mithril", "leather.highland", "leather.green", "gem.emerald", "gem.ruby"), false, hardRest)
        }
    }

    private fun elite() {
        difficulty("elite", Colors.yellow.base, 5f, 5 to 7)
        DropTables.builtin {
            generateTables("elite", "master",
                listOf("metal.adamant", "leather.blue", "gem.diamond"), false, eliteRest)
        }
    }

    private fun master() {
        difficulty("master", Colors.red.base, null, 6 to 8)
        DropTables.builtin {
            generateTables("master", "grandmaster",
                listOf("metal.rune", "leather.red", "gem.dragonstone"), true, masterRest)
        }
    }

    private fun grandmaster() {
        DropTables.builtin {
            generateTables("grandmaster", "ultrarare",
                listOf("metal.dragon", "leather.black", "gem.onyx"), true, grandmasterRest)
        }
    }

    /**
     * getDrop is built once and shared by the drop tables and caskets; getItem is built once and
     * shared by item variants and the clue difficulty, so each pair stays consistent.
     */
    private fun difficulty(name: String, color: Int, chance: Float?, steps: Pair<Int, Int>) {
        val getDrop = difficultyGetDrop(name, steps, chance)
        DropTables.builtin { difficultyTables(name, getDrop) }
        Caskets.builtin { difficultyCaskets(name, color, getDrop) }
        val getItem = difficultyGetItem(name, color)
        ItemVariants.builtin {
            difficultyVariants(name, getItem)
        }
        ClueDifficulties.builtin {
            difficultyClues(name, color, steps, getItem)
        }
    }

    /**
     * Lets a clue be registered under its own name with "this add clue".
     */
    private infix fun Clues.add(clue: Clue) {
        set(clue.name, clue)
    }

    private fun clues() {
        Clues.builtin {
            val levels = listOf(
                "beginner", "easy", "medium", "hard", "elite", "master"
            )
            // Index i scales the clue parameters by tier. Each level adds three clues, 18 in all,
            // named with the level in upper case, for example "randomItemsBEGINNER".
            levels.forEachIndexed { i, level ->
                val name = level.uppercase()
                // For beginner (i = 0) this is 20, and for master (i = 5) it is 70.
                val maxLevel = (i + 1) * 10 + 10
                // The location range is 200 for beginner and 1200 for master, with no fixed
                // points.
                this add Clue(
                    "randomLocation$name",
                    1f, 1f,
                    listOf(level),
                    listOf(
                        RandomLocation(range = (i + 1) * 200.0, points = emptyList())
                    )
                )
                this add Clue(
                    "randomItems$name",
                    1f, 1f,
                    listOf(level),
                    listOf(
                        RandomItems(maxLevel, 2, 3)
                    )
                )
                // The combined clue halves the location range (100 to 600) and uses 1, 2 in place
                // of the 2, 3 passed to the items-only clue.
                this add Clue(
                    "randomLocationAndItems$name",
                    1f, 1f,
                    listOf(level),
                    listOf(
                        RandomLocation(range = (i + 1) * 100.0, points = emptyList()),
                        RandomItems(maxLevel, 1, 2)
                    )
                )
            }
        }
    }
}
