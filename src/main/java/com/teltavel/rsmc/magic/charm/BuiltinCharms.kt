/*
 * Registers the built-in charm definitions when the plugin's setup runs. Inside Charms.builtin,
 * each jewellery base item (ring, necklace, bracelet, amulet) is fetched and used as the receiver
 * of an apply block, so `this` there is that item and is passed on to addItem. addItem turns a
 * name, an icon stack, a gem kit, the base item and a list of charm scripts into a Charm stored
 * under that name. It also derives the charm's title and description translation keys from that
 * name. Most scripts receive a charge count from charges(), which scales against the gold crafting
 * item's maximum uses.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.event.RegenerationEvent
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.magic.charm.scripts.Agile
import com.teltavel.rsmc.magic.charm.scripts.Angler
import com.teltavel.rsmc.magic.charm.scripts.Apothecary
import com.teltavel.rsmc.magic.charm.scripts.Binding
import com.teltavel.rsmc.magic.charm.scripts.Cleaner
import com.teltavel.rsmc.magic.charm.scripts.ConsumeOnAttack
import com.teltavel.rsmc.magic.charm.scripts.ConsumeOnAttacked
import com.teltavel.rsmc.magic.charm.scripts.CraftingProgress
import com.teltavel.rsmc.magic.charm.scripts.Devotion
import com.teltavel.rsmc.magic.charm.scripts.Experience
import com.teltavel.rsmc.magic.charm.scripts.ForgeMaster
import com.teltavel.rsmc.magic.charm.scripts.Forging
import com.teltavel.rsmc.magic.charm.scripts.Glory
import com.teltavel.rsmc.magic.charm.scripts.Homeport
import com.teltavel.rsmc.magic.charm.scripts.Infernus
import com.teltavel.rsmc.magic.charm.scripts.Life
import com.teltavel.rsmc.magic.charm.scripts.Luck
import com.teltavel.rsmc.magic.charm.scripts.Momentum
import com.teltavel.rsmc.magic.charm.scripts.Phoenix
import com.teltavel.rsmc.magic.charm.scripts.Recoil
import com.teltavel.rsmc.magic.charm.scripts.Regeneration
import com.teltavel.rsmc.magic.charm.scripts.Scorch
import com.teltavel.rsmc.magic.charm.scripts.Searing
import com.teltavel.rsmc.magic.charm.scripts.Wealth
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.RecipeType
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class BuiltinCharms : BuiltinPlugin {
    /**
     * Integer division of the gold crafting item's maxUses by uses, so a larger uses value yields
     * fewer charges; e.g. if maxUses were 1200, charges(120) gives 10 and charges(600) gives 2, a
     * uses value above maxUses gives 0, and 0 throws ArithmeticException.
     */
    private fun charges(uses: Int) = ItemLibrary.Crafting.gold.maxUses / uses

    /**
     * Each block below calls get() once on its ItemLibrary entry and reuses that Item, through
     * apply's receiver, for every charm in the block.
     */
    override fun setup() {
        Charms.builtin {
            // rings
            ItemLibrary.ring.get().apply {
                // Arguments in order are the charm name (also its translation-key stem), the icon
                // stack, the gem kit, the base item (`this`, the ring) and the scripts; e.g.
                // "homeport" yields the keys charm.homeport and charm.homeport.desc.
                addItem("homeport",
                    stack(Items.f_42570_),
                    ItemLibrary.Gem.jade,
                    this,
                    listOf(Homeport(charges(10), 1.0)))

                // Within each jewellery block no gem kit repeats, but gems recur across blocks;
                // topaz, for instance, is used by searing, agile, angler and luck.
                addItem("searing",
                    stack(ItemLibrary.Fish.shrimp.cooked),
                    ItemLibrary.Gem.topaz,
                    this,
                    listOf(Searing(charges(120), 0.2, 0.5)))

                // Recoil is the only ring charm whose script gets no charges() value.
                addItem("recoil",
                    stack(ItemLibrary.Metal.steel.sword),
                    ItemLibrary.Gem.sapphire,
                    this,
                    listOf(Recoil(1.0, 0.1)))

                addItem("momentum",
                    stack(ItemLibrary.Metal.steel.spade),
                    ItemLibrary.Gem.emerald,
                    this,
                    listOf(Momentum(charges(300), 0.5)))

                addItem("forging",
                    stack(ItemLibrary.smelter.get()),
                    ItemLibrary.Gem.ruby,
                    this,
                    listOf(Forging(charges(120), 0.5)))

                // charges(2) gives the largest count of any call here, since its uses value is the
                // smallest.
                addItem("life",
                    stack(Items.f_42436_),
                    ItemLibrary.Gem.diamond,
                    this,
                    listOf(Life(charges(2), 0.2)))

                addItem("wealth",
                    stack(ItemLibrary.coin),
                    ItemLibrary.Gem.dragonstone,
                    this,
                    listOf(Wealth(charges(60), 1.0, 0.001f))
                )

                // Regeneration targets SPECIAL here and HEALTH on the bracelet; both divide
                // maxUses by 600.
                addItem("special_regeneration",
                    stack(ItemLibrary.Metal.dragon.dagger),
                    ItemLibrary.Gem.onyx,
                    this,
                    listOf(Regeneration(RegenerationEvent.Target.SPECIAL, charges(600), 1.0)))
            }


            // necklaces
            ItemLibrary.necklace.get().apply {
                addItem("devotion",
                    stack(ItemLibrary.bones.get()),
                    ItemLibrary.Gem.opal,
                    this,
                    listOf(Devotion(charges(120), 0.5, 1, 3)))

                // Agile and Experience are the necklace charms whose scripts take no charges()
                // value.
                addItem("agile",
                    stack(ItemLibrary.Metal.steel.boots),
                    ItemLibrary.Gem.topaz,
                    this,
                    listOf(Agile(1, 0.25))
                )

                addItem("binding",
                    stack(ItemLibrary.runeEssence.get()),
                    ItemLibrary.Gem.emerald,
                    this,
                    listOf(Binding(charges(120), 1.0, 0.5))
                )

                addItem("phoenix",
                    stack(Items.f_42402_),
                    ItemLibrary.Gem.diamond,
                    this,
                    listOf(Phoenix(charges(2), 0.2, 0.3f))
                )

                addItem("experience",
                    stack(ItemLibrary.experienceLamp.get()),
                    ItemLibrary.Gem.onyx,
                    this,
                    listOf(Experience(0.1, 1.0))
                )
            }

            // bracelets
            ItemLibrary.bracelet.get().apply {
                // Every bracelet script except CraftingProgress takes a charges() value.
                addItem("angler",
                    stack(ItemLibrary.Fish.shrimp.raw),
                    ItemLibrary.Gem.topaz,
                    this,
                    listOf(Angler(charges(120), 0.5, 1.0)))

                addItem("infernus",
                    stack(ItemLibrary.Ore.iron.item),
                    ItemLibrary.Gem.sapphire,
                    this,
                    listOf(Infernus(charges(120), 0.5)))

                addItem("cleaner",
                    stack(ItemLibrary.Herb.guam.harvest),
                    ItemLibrary.Gem.emerald,
                    this,
                    listOf(Cleaner(charges(120), 3.0, 0.5)))

                addItem("scorch",
                        stack(ItemLibrary.tinderbox.get()),
                        ItemLibrary.Gem.ruby,
                        this,
                        listOf(Scorch(charges(120), 0.5)))

                // A charm may carry several scripts; here CraftingProgress is limited to the ANVIL
                // and SMELTER recipe types and gets no charge count, while ForgeMaster gets
                // charges(120).
                addItem("forgemaster",
                        stack(ItemLibrary.Metal.steel.hammer),
                        ItemLibrary.Gem.diamond,
                        this,
                        listOf(
                            CraftingProgress(0.2, listOf(RecipeType.ANVIL, RecipeType.SMELTER)),
                            ForgeMaster(charges(120))
                        )
                )

                addItem("health_regeneration",
                        stack(ItemLibrary.Berry.redberry.harvest),
                        ItemLibrary.Gem.onyx,
                        this,
                        listOf(Regeneration(RegenerationEvent.Target.HEALTH, charges(600), 1.0))
                )
            }

            // amulets
            ItemLibrary.amulet.get().apply {
                // Same two-script pattern as forgemaster, with CraftingProgress scoped to CRUCIBLE
                // recipes.
                addItem("apothecary",
                        stack(ItemLibrary.Berry.whiteberry.harvest),
                        ItemLibrary.Gem.opal,
                        this,
                        listOf(
                            CraftingProgress(0.2, listOf(RecipeType.CRUCIBLE)),
                            Apothecary(charges(120), 0.1, 0.2)
                        ))

                addItem("luck",
                        stack(ItemLibrary.birdNest.get()),
                        ItemLibrary.Gem.topaz,
                        this,
                        listOf(Luck(charges(60), 0.05))
                )

                // The combat amulets differ only in icon, gem, script type and uses: accuracy and
                // defence divide by 600, so they get about half the charges of the 300-use
                // strength, power and fury.
                addItem("accuracy",
                    stack(ItemLibrary.Rune.mind.rune),
                    ItemLibrary.Gem.sapphire,
                    this,
                    listOf(ConsumeOnAttack(charges(600)))
                )

                addItem("defence",
                        stack(ItemLibrary.Metal.steel.chestplate),
                        ItemLibrary.Gem.emerald,
                        this,
                        listOf(ConsumeOnAttacked(charges(600)))
                )

                addItem("strength",
                        stack(ItemLibrary.Metal.steel.sword),
                        ItemLibrary.Gem.ruby,
                        this,
                        listOf(ConsumeOnAttack(charges(300)))
                )

                addItem("power",
                        stack(ItemLibrary.Metal.steel.scimitar),
                        ItemLibrary.Gem.diamond,
                        this,
                        listOf(ConsumeOnAttack(charges(300)))
                )

                // Glory pairs its own script, given the drops table named item.uncutGem, with a
                // ConsumeOnAttack script; each script gets its own charge count from charges().
                addItem("glory",
                        stack(ItemLibrary.Gem.diamond.uncut),
                        ItemLibrary.Gem.dragonstone,
                        this,
                        listOf(
                            Glory(charges(60), 0.01, drops("item.uncutGem")),
                            ConsumeOnAttack(charges(300))
                        )
                )

                addItem("fury",
                        stack(ItemLibrary.Metal.steel.warhammer),
                        ItemLibrary.Gem.onyx,
                        this,
                        listOf(ConsumeOnAttack(charges(300)))
                )
            }
        }

        EquipmentDetails.builtin {
        }
    }

    /**
     * Extension on Charms, so it can be called only with a Charms receiver such as the builtin
     * block above; it stores the new Charm via this[name], so the name is both the registry key
     * and the stem of both TranslatableComponent keys.
     */
    private fun Charms.addItem(name: String,
                               itemIcon: ItemStack,
                               gem: GemItemKit,
                               item: Item,
                               scripts: List<CharmScript> = emptyList()) {
        this[name] = Charm(name,
            TranslatableComponent("charm.$name"),
            TranslatableComponent("charm.${name}.desc"),
            itemIcon,
            gem,
            item,
            scripts)
    }
}
