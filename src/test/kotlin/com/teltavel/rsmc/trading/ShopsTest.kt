/*
 * Uses the builtin EntityShops to check shop matching by villager profession, stock normalising
 * over ticks, and which items a shop's script accepts. The normalising test changes counts on a
 * shared shop and resets each one to its amount in finally, so other tests see the defaults.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ShopsTest {
    @Test
    fun `a villager of each builtin profession finds its own shop`() {
        val level = TestHost.level()
        // Each shop key is paired with a VillagerProfession field; a villager given that
        // profession must find that very shop instance.
        VillagerProfession.run {
            mapOf(
                "none" to f_35585_, "armorer" to f_35586_, "butcher" to f_35587_, "farmer" to f_35590_, "fisherman" to f_35591_,
                "fletcher" to f_35592_, "leatherworker" to f_35593_, "librarian" to f_35594_, "mason" to f_35595_,
                "toolsmith" to f_35598_, "weaponsmith" to f_35599_
            )
        }.forEach { (key, profession) ->
            val villager = EntityType.f_20492_.create(level).also { it.profession = profession }
            assertSame(EntityShops[key]!!, EntityShops.findMatchingShop(villager), key)
        }
    }

    @Test
    fun `normalising moves each stock count toward its default amount`() {
        TestHost.start()
        val shop = EntityShops["farmer"]!!
        val onion = shop.stock[0]
        val tomato = shop.stock[3]
        try {
            onion.count = 0
            tomato.count = 5
            // A tenth of the restock time: a tenth of the default, and at least one
            shop.normalizeStock(Shop.RESTOCK_TICKS / 10)
            // Onion rises 0 to 100; tomato falls 5 to 4, moved by at least one.
            assertEquals(100, onion.count)
            assertEquals(4, tomato.count)
            // A full restock fills up without going past the default; an excess drains at the same pace
            shop.normalizeStock(Shop.RESTOCK_TICKS)
            // Onion is filled to 1000 and no further; the test expects tomato at 3.
            assertEquals(1000, onion.count)
            assertEquals(3, tomato.count)
        } finally {
            // Sets every count back to its amount, even when an assertion fails.
            shop.stock.forEach { it.count = it.amount }
        }
    }

    @Test
    fun `the farmer buys any seed of its kits but no fish, the general store anything`() {
        TestHost.start()
        val farmer = EntityShops["farmer"]!!.script
        // A ranarr seed is accepted and a raw shrimp refused, while the none-keyed general store
        // takes the shrimp.
        assertTrue(farmer.isItemValid(ItemStack(ItemLibrary.Herb.ranarr.seed)))
        assertFalse(farmer.isItemValid(ItemStack(ItemLibrary.Fish.shrimp.raw)))
        assertTrue(EntityShops["none"]!!.script.isItemValid(ItemStack(ItemLibrary.Fish.shrimp.raw)))
    }
}
