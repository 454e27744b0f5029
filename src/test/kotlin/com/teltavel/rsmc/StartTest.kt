/*
 * Starts the mod through TestHost, then checks that its data managers loaded known drop tables,
 * mob variants and shops, and that each manager wrote a JSON dump, including a recipes dump
 * holding one known recipe.
 */
package com.teltavel.rsmc

import com.google.gson.JsonParser
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.trading.EntityShops
import java.io.File
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the start loads every data manager and dumps it`() {
        TestHost.start()
        listOf("mob.zombie.primary", "gw.boss.bandos", "casket.easy").forEach { assertNotNull(DropTables[it], it) }
        listOf("zombie", "blaze").forEach { assertNotNull(MobVariants[it], it) }
        assertTrue(EntityShops.keys.size >= 11)
        // Dumps sit under rsmc/plugins/dump, relative to the test working folder, one file named
        // after each data manager.
        RSMCPlugins.dataManagers.forEach { assertTrue(File("rsmc/plugins/dump/${it.name}.json").isFile, it.name) }
        val recipes = JsonParser.parseString(File("rsmc/plugins/dump/recipes.json").readText()).asJsonObject["recipes"].asJsonObject
        assertTrue(recipes.has("rsmc:headless_arrow_feather"))
    }
}
