/*
 * Registers the shared God Wars drop tables on a DropTables receiver. These are shard, rare and
 * gem tables, plus a hilt table and a unique armor table per god. Each invoke names a table and
 * fills it with weighted entries. An entry may be an item drop or the name of another table, so
 * "gw.rare" chains to "gw.gem", which chains to "mob.gems".
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.getSpirits

val godWarsSharedSetup: DropTables.(Map<String, Any>) -> Unit = {
    invoke("gw.shard.boss") {
        // Equal weights give a 1 in 2 chance of a shard versus coins.
        weighted((ItemLibrary.godswordShard.get()).drops(rare = true),1f)
        weighted(ItemLibrary.coin.drops(20500, 21000),1f)
    }
    invoke("gw.shard.bodyguard") {
        // Weights 3 to 1 give a shard 1 roll in 4.
        weighted(ItemLibrary.coin.drops(1000, 1100),3f)
        weighted((ItemLibrary.godswordShard.get()).drops(rare = true),1f)
    }
    invoke("gw.rare") {
        // Weights here sum to 128, so coins come 76/128 of the time and the dragon helmet 1/128.
        weighted(ItemLibrary.coin.drops(19500, 20000),76f)

        // A string entry delegates to the "gw.gem" table, picked 20 times in 128.
        weighted("gw.gem",20f)

        weighted(ItemLibrary.Metal.rune.sword,5f)
        weighted(ItemLibrary.Rune.nature.rune.drops(62, 67),3f)
        weighted(ItemLibrary.Metal.rune.greatsword,3f)
        weighted(ItemLibrary.Metal.rune.battleaxe,3f)

        weighted(ItemLibrary.Rune.law.rune.drops(40, 45),2f)
        weighted(ItemLibrary.Rune.death.rune.drops(40, 45),2f)

        weighted(ItemLibrary.Metal.steel.arrow.drops(145, 150),2f)
        weighted(ItemLibrary.Metal.rune.arrow.drops(38, 43),2f)

        weighted(ItemLibrary.Metal.adamant.javelin.drops(15, 20),2f)

        weighted(ItemLibrary.Metal.rune.boots,2f)

        weighted(ItemLibrary.Gem.dragonstone.gem,2f)

        weighted(ItemLibrary.Ore.silver.getSpirits(100),2f)

        weighted(ItemLibrary.Metal.rune.shield,1f)
        weighted((ItemLibrary.Metal.dragon.helmet).drops(rare = true),1f)
    }
    invoke("gw.gem") {
        weighted(ItemLibrary.coin.drops(19500, 20000),1f)
        weighted("mob.gems",1f)
    }
    for(kit in ItemLibrary.God) {
        // Gods with no godWars data or no hilt get no hilt table.
        val hilt = kit.godWars?.hilt ?: continue
        val name = kit.materialName


        invoke("gw.hilt.$name") {
            weighted(hilt.drops(rare = true),1f)
            // Coins outweigh the hilt 3 to 1, so the hilt comes 1 roll in 4.
            weighted(ItemLibrary.coin.drops(20500, 21000),3f)
        }
    }

    ItemLibrary.God.armadyl.godWars?.armorItems?.also {
        invoke("gw.unique.armadyl") {
            for (item in it) weighted(item.drops(rare = true),1f)
        }
    }

    ItemLibrary.God.bandos.godWars?.armorItems?.also {
        invoke("gw.unique.bandos") {
            for (item in it) weighted(item.drops(rare = true),1f)
        }
    }

    ItemLibrary.God.saradomin.godWars?.armorItems?.also {
        invoke("gw.unique.saradomin") {
            for (item in it) weighted(item.drops(rare = true),1f)
        }
    }

    ItemLibrary.God.zamorak.godWars?.armorItems?.also {
        invoke("gw.unique.zamorak") {
            // The staff carries the same weight as each armor item.
            weighted(ItemLibrary.CombinationStaves.steam(ItemLibrary.Wood.oak),1f)
            for (item in it) weighted(item.drops(rare = true),1f)
        }
    }

    ItemLibrary.God.zaros.godWars?.armorItems?.also {
        // This table's name puts "unique" after the god, so lookups must use exactly this name.
        invoke("gw.zaros.unique") {
            for (item in it) weighted(item.drops(rare = true),1f)
        }
    }
}
