/*
 * Declares the mod's items and blocks as delegated properties, each registered in a deferred
 * register when its enclosing object is first initialised, and groups material kits into nested
 * objects. Reading a property gives either the registry holder or, for value(), the item itself,
 * so reads must wait until Forge has filled the registries. register(bus) first touches each group
 * so that their kits add entries, then attaches the block, item, entity and biome registers and
 * subscribes ItemDestroyer.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.PrayerAltarConfig
import com.teltavel.rsmc.event.combat.CombatEvent
import com.teltavel.rsmc.item.DropRollingItem
import com.teltavel.rsmc.item.ItemAmmo
import com.teltavel.rsmc.item.ItemCompostBucket
import com.teltavel.rsmc.item.ItemDestroyer
import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemEquippableJewelry
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.ItemRemains
import com.teltavel.rsmc.item.ItemRemainsLegacy
import com.teltavel.rsmc.item.ItemSpawnEgg
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.library.biome.BiomeLibrary
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.library.kit.FishItemKit
import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.GodItemKit
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.library.kit.Kits
import com.teltavel.rsmc.library.kit.LeatherItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.library.kit.Named
import com.teltavel.rsmc.library.kit.OreItemKit
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.entity.EquipmentSlot.CHEST
import net.minecraft.world.entity.EquipmentSlot.HEAD
import net.minecraft.world.entity.EquipmentSlot.LEGS
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

// Every item and block of the mod, registered under the snake case of its property name
object ItemLibrary {
    /**
     * Both registers are public because each ItemKit registers its parts in ITEMS and SeedItemKit
     * registers plant blocks in BLOCKS.
     */
    val ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rsmc")
    val BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "rsmc")

    /**
     * Reading the property returns the RegistryObject itself, so callers call get(). For example,
     * babyDragonSpawnEgg is registered as "baby_dragon_spawn_egg". Named ignores the enclosing
     * object, so a property name reused in another group would register the same id twice.
     */
    private fun <T : Item> item(make: () -> T) = Named({ ITEMS.register(it, make) }) { it }
    private fun plain() = item { Item(Item.Properties()) }
    /**
     * Unlike item(), reading the property calls get() each time and gives the Item, so reading
     * coin or fishingTools before registration fails instead of returning a holder.
     */
    private fun value() = Named({ ITEMS.register(it) { Item(Item.Properties()) } }) { it.get() }
    /**
     * Gives the block's RegistryObject; the supplier runs only when Forge registers blocks.
     */
    private fun block(make: () -> Block = ::Block) = Named({ BLOCKS.register(it, make) }) { it }
    private fun legacyRemains() = item { ItemRemainsLegacy(Item.Properties(), TranslatableComponent("info.remains.creature")) }
    /**
     * chisel, knife, stoneHammer and tinderbox all take their item from SimpleToolSupplier.
     */
    private fun tool() = item(SimpleToolSupplier)

    val coin by value()
    /**
     * This is a getter, so a new list is built on each read.
     */
    val feathers get() = listOf(Items.f_42402_)
    private val smallFishingNet by value()
    private val fishingRod by value()
    private val harpoon by value()
    private val lobsterPot by value()
    /**
     * Each read builds a new list and resolves all four items through get().
     */
    val fishingTools get() = listOf(smallFishingNet, fishingRod, harpoon, lobsterPot)

    val quarryBlocks get() = listOf(Blocks.f_50069_)
    val essenceOre by block()
    val gemOre by block()
    val ectofuntusBlock by block()
    /**
     * The PrayerAltarConfig entry is keyed by the Block instance and added inside the supplier, so
     * it exists only once Forge runs the supplier during block registration.
     */
    val prayerAltar by block { Block().also { PrayerAltarConfig.altars[it] = PrayerAltarConfig(2.0) } }

    /**
     * The three remains items share ItemRemains and differ only in the count function passed in.
     */
    val bones by item { ItemRemains(Item.Properties(), BonesCountFunction) }
    val ashes by item { ItemRemains(Item.Properties(), AshesCountFunction) }
    val dragonBones by item { ItemRemains(Item.Properties(), DragonBonesCountFunction) }
    /**
     * All four legacy remains show the same "info.remains.creature" text.
     */
    val smallAshes by legacyRemains()
    val smallBones by legacyRemains()
    val mediumBones by legacyRemains()
    val largeBones by legacyRemains()
    val ectoplasm by plain()

    val compostBucket by item { ItemCompostBucket(Props.farming) }
    val handfulOfSeeds by item { DropRollingItem(Props.farming, "item.handfulOfSeeds") }
    val unidentifiedHerb by item(UnidentifiedHerbSupplier)
    val herbicide by plain()
    val animaExtractor by plain()
    val emptyBirdNest by plain()
    val birdNest by item(BirdNestItemFactory)
    val casket by item(CasketItemFactory)
    val skillCape by item(SkillCapeSupplier)
    val bonecrusher by item(BonecrusherDestroyerFactory)
    val seedicide by item(SeedicideDestroyerFactory)

    val godswordShard by plain()
    val godswordBlade by plain()
    val magicNotepaper by plain()
    /**
     * Staves take durability 500, while kit parts with resources take 250 from ItemKit.
     */
    val staff by item { ItemStaff(Item.Properties().durability(500)) }
    val elementalStaff by item { ItemElementalStaff(Item.Properties().durability(500)) }
    /**
     * Four jewelry items are registered from one class. Metal and gem are not part of the id;
     * getItem writes them into each stack's tag.
     */
    val ring by item { ItemEquippableJewelry(Item.Properties()) }
    val necklace by item { ItemEquippableJewelry(Item.Properties()) }
    val bracelet by item { ItemEquippableJewelry(Item.Properties()) }
    val amulet by item { ItemEquippableJewelry(Item.Properties()) }
    /**
     * This is plain ItemJewelry, so unlike the four items above it is not an
     * ItemEquippableJewelry.
     */
    val unstrungAmulet by item { ItemJewelry(Item.Properties()) }
    val vialOfWater by plain()
    val crossbowStock by plain()
    val bowstring by plain()
    val javelinShaft by plain()
    val headlessArrow by plain()
    val arrowShaft by plain()
    val chisel by tool()
    val knife by tool()
    val stoneHammer by tool()
    val tinderbox by tool()
    val ballOfWool by plain()
    val runeEssence by plain()
    val antiDragonShield by plain()
    val smelter by plain()
    val experienceLamp by plain()

    /**
     * Each egg takes a getter built from the entity holder, and ItemSpawnEgg invokes that getter
     * on each use rather than at construction.
     */
    val babyDragonSpawnEgg by item { ItemSpawnEgg(Item.Properties(), ItemLibraryBabyDragonGetter(EntityLibrary.babyDragon)) }
    val chromaticDragonSpawnEgg by item { ItemSpawnEgg(Item.Properties(), ItemLibraryChromaticDragonGetter(EntityLibrary.chromaticDragon)) }
    val metalDragonSpawnEgg by item { ItemSpawnEgg(Item.Properties(), ItemLibraryMetalDragonGetter(EntityLibrary.metalDragon)) }
    /**
     * One egg per wight holder, in EntityLibrary.barrows order, with the id made from m_135815_()
     * of the wight's id followed by "_spawn_egg". These eggs bypass Named, so the list holds
     * RegistryObjects and not properties.
     */
    val wightSpawnEggs = EntityLibrary.barrows.map {
        ITEMS.register("${it.id.m_135815_()}_spawn_egg") { ItemSpawnEgg(Item.Properties(), ItemLibraryWightGetter(it)) }
    }

    /**
     * add keeps insertion order, so iteration runs bronze, iron, steel, black, white and so on,
     * even though black's 25 is below steel's 30. The private white kit is still part of the
     * iteration.
     */
    object Metal : Kits<MetalItemKit>() {
        val bronze = add(MetalItemKit("bronze", 1, 13.0))
        val iron = add(MetalItemKit("iron", 15, 25.0))
        val steel = add(MetalItemKit("steel", 30, 50.0))
        val black = add(MetalItemKit("black", 25, 40.0))
        private val white = add(MetalItemKit("white", 35, 55.0))
        val mithril = add(MetalItemKit("mithril", 45, 75.0))
        val adamant = add(MetalItemKit("adamant", 60, 100.0))
        val rune = add(MetalItemKit("rune", 75, 125.0))
        val dragon = add(MetalItemKit("dragon", 90, 150.0))
    }

    /**
     * Iteration follows the declared order, not the first numbers: mind's 2 comes after fire's 14.
     */
    object Rune : Kits<RuneItemKit>() {
        val air = add(RuneItemKit("air", 1, 5.0, 0xE0E0E0))
        val water = add(RuneItemKit("water", 5, 6.0, 0x3060E0))
        val earth = add(RuneItemKit("earth", 9, 6.5, 0x806030))
        val fire = add(RuneItemKit("fire", 14, 7.0, 0xE03020))
        val mind = add(RuneItemKit("mind", 2, 5.5, 0xE08030))
        val body = add(RuneItemKit("body", 20, 7.5, 0x4040C0))
        val chaos = add(RuneItemKit("chaos", 35, 8.5, 0xE0A020))
        val cosmic = add(RuneItemKit("cosmic", 27, 8.0, 0xE0E040))
        val nature = add(RuneItemKit("nature", 44, 9.0, 0x30A030))
        val law = add(RuneItemKit("law", 54, 9.5, 0x2020A0))
        val death = add(RuneItemKit("death", 65, 10.0, 0x404040))
        val blood = add(RuneItemKit("blood", 77, 10.5, 0xA01010))
        /**
         * A getter that returns a new list of the four elemental kits on each read.
         */
        val elemental get() = listOf(air, water, earth, fire)
    }

    /**
     * Iterates in declared order, and the numbers are not sorted: crayfish's 2 follows shrimp's 3.
     */
    object Fish : Kits<FishItemKit>() {
        val shrimp = add(FishItemKit("shrimp", 3))
        val crayfish = add(FishItemKit("crayfish", 2))
        val sardine = add(FishItemKit("sardine", 4))
        val herring = add(FishItemKit("herring", 5))
        val anchovies = add(FishItemKit("anchovies", 1))
        val mackerel = add(FishItemKit("mackerel", 6))
        val salmon = add(FishItemKit("salmon", 9))
        val lobster = add(FishItemKit("lobster", 12))
        val monkfish = add(FishItemKit("monkfish", 16))
        val shark = add(FishItemKit("shark", 20))
    }

    /**
     * Ore is not a Kits, so these ore kits cannot be iterated; each one is built when Ore is first
     * accessed.
     */
    object Ore {
        val copper = OreItemKit("copper")
        val tin = OreItemKit("tin")
        val iron = OreItemKit("iron")
        val silver = OreItemKit("silver")
        val coal = OreItemKit("coal")
        val gold = OreItemKit("gold")
        val adamant = OreItemKit("adamant")
    }

    object Herb : Kits<HerbItemKit>() {
        val guam = add(HerbItemKit("guam"))
        val marrentill = add(HerbItemKit("marrentill"))
        val tarromin = add(HerbItemKit("tarromin"))
        val ranarr = add(HerbItemKit("ranarr"))
        val kwuarm = add(HerbItemKit("kwuarm"))
        val snapdragon = add(HerbItemKit("snapdragon"))
        val dwarfweed = add(HerbItemKit("dwarfweed"))
    }

    object Fruit : Kits<FruitItemKit>() {
        val apple = add(FruitItemKit("apple"))
        val banana = add(FruitItemKit("banana"))
        val cherry = add(FruitItemKit("cherry"))
        val papaya = add(FruitItemKit("papaya"))
        val coconut = add(FruitItemKit("coconut"))
    }

    object Berry : Kits<BerryItemKit>() {
        val redberry = add(BerryItemKit("redberry"))
        val cadavaberry = add(BerryItemKit("cadavaberry"))
        val dwellberry = add(BerryItemKit("dwellberry"))
        val whiteberry = add(BerryItemKit("whiteberry"))
        val blueberry = add(BerryItemKit("blueberry"))
    }

    object Crop : Kits<CropItemKit>() {
        val onion = add(CropItemKit("onion"))
        val cabbage = add(CropItemKit("cabbage"))
        val tomato = add(CropItemKit("tomato"))
        val flax = add(CropItemKit("flax"))
        val limpwurt = add(CropItemKit("limpwurt"))
        val snapegrass = add(CropItemKit("snapegrass"))
    }

    object Wood : Kits<WoodItemKit>() {
        val common = add(WoodItemKit("common", 1, 1.7, 1))
        val oak = add(WoodItemKit("oak", 15, 5.5, 5))
        val willow = add(WoodItemKit("willow", 30, 11.0, 20))
        val yew = add(WoodItemKit("yew", 60, 22.5, 40))
        val magic = add(WoodItemKit("magic", 75, 27.8, 50))
    }

    object Gem : Kits<GemItemKit>() {
        val opal = add(GemItemKit("opal", 1, 15.0))
        val jade = add(GemItemKit("jade", 13, 20.0))
        val topaz = add(GemItemKit("topaz", 16, 25.0))
        val sapphire = add(GemItemKit("sapphire", 20, 50.0))
        val emerald = add(GemItemKit("emerald", 27, 67.5))
        val ruby = add(GemItemKit("ruby", 34, 85.0))
        val diamond = add(GemItemKit("diamond", 43, 107.5))
        val dragonstone = add(GemItemKit("dragonstone", 55, 137.5))
        val onyx = add(GemItemKit("onyx", 67, 167.5))
    }

    /**
     * spiky, highland, green and blue are private but still added, so they appear when Leather is
     * iterated.
     */
    object Leather : Kits<LeatherItemKit>() {
        val common = add(LeatherItemKit("common", 1, 13.8))
        val polar = add(LeatherItemKit("polar", 10, 20.0))
        val sand = add(LeatherItemKit("sand", 20, 30.0))
        private val spiky = add(LeatherItemKit("spiky", 30, 45.0))
        private val highland = add(LeatherItemKit("highland", 40, 60.0))
        private val green = add(LeatherItemKit("green", 57, 62.0))
        private val blue = add(LeatherItemKit("blue", 66, 70.0))
        val red = add(LeatherItemKit("red", 73, 78.0))
        val black = add(LeatherItemKit("black", 79, 86.0))
    }

    object God : Kits<GodItemKit>() {
        val armadyl = add(GodItemKit("armadyl"))
        val bandos = add(GodItemKit("bandos"))
        val saradomin = add(GodItemKit("saradomin"))
        val zamorak = add(GodItemKit("zamorak"))
        val zaros = add(GodItemKit("zaros"))
    }

    object Crafting : Kits<CraftingItemKit>() {
        val gold = add(CraftingItemKit("gold", 600))
    }

    /**
     * The potion doses are plain item properties, not kits. Their ids are "dose1" to "dose4",
     * since the names contain no capitals.
     */
    object Potion {
        val dose1 by item { ItemPotion(Props.herblore) }
        val dose2 by item { ItemPotion(Props.herblore) }
        val dose3 by item { ItemPotion(Props.herblore) }
        val dose4 by item { ItemPotion(Props.herblore) }
    }

    /**
     * The barrows kits are built when this object is first accessed; boltRack registers as
     * "bolt_rack".
     */
    object Barrows {
        val guthan = BarrowsItemKit("guthan")
        val karil = BarrowsItemKit("karil")
        val torag = BarrowsItemKit("torag")
        val verac = BarrowsItemKit("verac")
        val boltRack by item { ItemAmmo(Item.Properties()) }

        // Runs script on the wearer's combat events of the given type while the whole kit is worn
        fun barrowsPassive(type: CombatType, kit: BarrowsItemKit, script: PassiveEffect) = object : PassiveEffect {
            override fun onEvent(event: CombatEvent) {
                // The worn list (main hand, head, chest, legs) must follow the same order as the
                // kit list (weapon, head, body, legs), because the check below compares the lists
                // element by element.
                val worn = event.entity.run { listOf(mainHandItem, getItemBySlot(HEAD), getItemBySlot(CHEST), getItemBySlot(LEGS)) }
                // The script runs only when the event's combat type matches and all four items
                // match exactly. An empty slot or a different piece breaks the set, and the off
                // hand is never checked. For example, Guthan's head, body and legs with another
                // weapon does not run the script.
                if (event.details.type == type && worn.map { it.item } == listOf(kit.weapon, kit.head, kit.body, kit.legs)) {
                    script.onEvent(event)
                }
            }
        }
    }

    object CombinationStaves {
        /**
         * Reads the elemental staff holder, so it works only after item registration. The runes
         * tag joins the two runes' material names in this order, water then fire.
         */
        fun steam(wood: WoodItemKit) = elementalStaff.get().getItem(wood, Rune.water, Rune.fire)
    }

    // Registers the items, blocks, entities and biomes, and lets carried destroyers see pickups
    fun register(bus: IEventBus) {
        // Reading the groups makes their kits register their items
        listOf(Metal, Rune, Fish, Ore, Herb, Fruit, Berry, Crop, Wood, Gem, Leather, God, Potion, Barrows)
        // The groups above must be touched before these calls, so their kits' entries are already
        // in BLOCKS and ITEMS when the registers are attached.
        BLOCKS.register(bus)
        ITEMS.register(bus)
        EntityLibrary.register(bus)
        BiomeLibrary.register(bus)
        bus.register(ItemDestroyer)
    }
}
