/*
 * Registers the builtin drop tables, the demon slayer tasks and two demon variants in one setup
 * call. The shared and god wars table setups go in first, then the demons' slayer tasks, then
 * plain variants for two demons. Last, one DropTables builder fills the per-mob tables from their
 * own setups. The same builder defines the shared tables that others reach by key, such as
 * "mob.rare" from "mob.universal", "mob.talisman" from talisman(), and "mob.bones" from the zombie
 * piglin's primary table.
 */
package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.ItemLibrary.Berry
import com.teltavel.rsmc.library.item.ItemLibrary.Crop
import com.teltavel.rsmc.library.item.ItemLibrary.Fruit
import com.teltavel.rsmc.library.item.ItemLibrary.Gem
import com.teltavel.rsmc.library.item.ItemLibrary.Herb
import com.teltavel.rsmc.library.item.ItemLibrary.Metal
import com.teltavel.rsmc.library.item.ItemLibrary.Rune
import com.teltavel.rsmc.library.item.ItemLibrary.Wood
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.godwars.ArmadylSetup
import com.teltavel.rsmc.plugins.builtin.godwars.BandosSetup
import com.teltavel.rsmc.plugins.builtin.godwars.SaradominSetup
import com.teltavel.rsmc.plugins.builtin.godwars.godWarsSharedSetup
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.BlackDemonDropTableSetup
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.BlackDemonSlayerTaskSetup
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.GreaterDemonSlayerTaskSetup
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.LesserDemonDropTableSetup
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.LesserDemonSlayerTaskSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.CaveSpiderDrops
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.CreeperDrops
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.PhantomDrops
import com.teltavel.rsmc.skill.slayer.SlayerTasks

/**
 * The god wars and demon setups, the mob tables without a plugin of their own, and the shared
 * tables that other tables name by key.
 */
class BuiltinDropTables : BuiltinPlugin {
    override fun setup() {
        DropTables.builtin(godWarsSharedSetup)
        DropTables.builtin(ArmadylSetup)
        DropTables.builtin(BandosSetup)
        DropTables.builtin(SaradominSetup)
        SlayerTasks.builtin(BlackDemonSlayerTaskSetup)
        SlayerTasks.builtin(GreaterDemonSlayerTaskSetup)
        SlayerTasks.builtin(LesserDemonSlayerTaskSetup)
        // Plain variants whose drop is the demon's own table
        MobVariants.builtin {
            // This variant's only drop is the "mob.blackDemon" table, which the DropTables block
            // below fills from BlackDemonDropTableSetup.
            EntityLibrary.blackDemon.entityType { "mob.blackDemon".drop() }
            EntityLibrary.lesserDemon.entityType { "mob.lesserDemon".drop() }
        }

        // invoke(key, setup) builds one table from a builder lambda, while set(key, drops) stores
        // ready drops under a key.
        DropTables.builtin {
            invoke("mob.caveSpider", CaveSpiderDrops)
            invoke("mob.creeper", CreeperDrops)
            invoke("mob.phantom", PhantomDrops)
            invoke("mob.blackDemon", BlackDemonDropTableSetup)
            invoke("mob.lesserDemon", LesserDemonDropTableSetup)

            with(ItemLibrary) {
                // Remains are counted in units: plain bones are worth 45, big bones 150
                set("mob.bones", bones.get().drops(45))
                set("mob.bigBones", bones.get().drops(150))
                // Ectoplasm and 45 units of bones share weight 1 each, so each comes up on half of
                // the rolls.
                invoke("mob.undead") {
                    ectoplasm.get().weighted(1f)
                    bones.get().drops(45).weighted(1f)
                }
                // Ashes worth 125 and 30 fire runes are equally weighted, so each comes up on half
                // of the rolls.
                invoke("mob.demon") {
                    ashes.get().drops(125).weighted(1f)
                    Rune.fire.rune.drops(30).weighted(1f)
                }
            }
            // Every variant rolls this: one in 128 kills reaches the rare table
            invoke("mob.universal") { chance("mob.rare", 1f, 127f) }
            // Weights total 9: diamond comes up 4/9, each rune piece 2/9 and dragonstone 1/9, and
            // every entry is marked rare.
            invoke("mob.rare") {
                Gem.dragonstone.uncut.drops(rare = true).weighted(1f)
                Gem.diamond.uncut.drops(rare = true).weighted(4f)
                Metal.rune.sword.drops(rare = true).weighted(2f)
                Metal.rune.shield.drops(rare = true).weighted(2f)
            }
            // Weights total 58: sapphire 32/58, emerald 16/58, ruby 8/58 and diamond 2/58, so each
            // gem is half as likely as the one before it except diamond, at a quarter of ruby.
            invoke("mob.gems") {
                Gem.sapphire.uncut.weighted(32f)
                Gem.emerald.uncut.weighted(16f)
                Gem.ruby.uncut.weighted(8f)
                Gem.diamond.uncut.weighted(2f)
            }
            // One entry per gem at weight 1, so with n gems each comes up 1 in n; adding a gem to
            // the library changes every gem's odds.
            invoke("item.uncutGem") { Gem.forEach { it.uncut.weighted(1f) } }
            invoke("item.birdNest") { Wood.forEach { it.seed.weighted(1f) } }
            invoke("item.grimyHerb") { Herb.forEach { it.harvest.weighted(1f) } }
            // Pools the seeds of all crops, herbs, berries and fruits at weight 1 each, so a group
            // with more kits takes a larger share of the rolls.
            invoke("item.handfulOfSeeds") {
                listOf(Crop, Herb, Berry, Fruit).forEach { kits -> kits.forEach { it.seed.weighted(1f) } }
            }
            // Every rune's talisman is equally likely; talisman() in BasicDrops rolls this key.
            invoke("mob.talisman") { Rune.forEach { it.talisman.weighted(1f) } }
        }
    }
}
