/*
 * Checks plugin loading: withPlugins takes file names with their contents and a block, and the
 * tests expect the files' data to be live inside the block and gone after it. Results are read
 * back from MobVariants, MaxStackCounts, ItemValues, ScriptEventHandlers and the JSON dumps under
 * rsmc/plugins/dump. The companion's init starts TestHost and registers a builtin value mapper
 * once for the whole class; that mapper only acts while a loaded file sets pluginsTestVmi.
 * Assertions after each block check that unloading clears what the files set, and one test expects
 * writes outside loading to throw IllegalStateException.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.JsonParser
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.TestHost.withPlugins
import com.teltavel.rsmc.event.external.ScriptEventHandlers
import com.teltavel.rsmc.item.data.stackcount.MaxStackCounts
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.io.File
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PluginsTest {
    companion object {
        // A builtin value mapper, as a builtin plugin adds one; it maps only while a plugin file sets "pluginsTestVmi"
        init {
            // The host is started before the mapper is registered; the mapper then stays for every
            // test in the class.
            TestHost.start()
            // With a bowstring value of 3, the javelin shaft gets 3 * 2 + 1 = 7, as the values
            // test expects.
            ItemValues.builtin { props ->
                if ("pluginsTestVmi" in props) ItemLibrary.javelinShaft.get() += ItemLibrary.bowstring.get() * 2 + 1
            }
        }

        /**
         * Getters, not stored values, so each use looks the item up again instead of once at class
         * initialisation.
         */
        private val metal get() = ItemLibrary.Metal.bronze
        private val limbs get() = metal.limbs.registryName
        private val stock get() = ItemLibrary.crossbowStock.get().registryName
        private val bowstring get() = ItemLibrary.bowstring.get().registryName

        /**
         * Reads rsmc/plugins/dump/<name>.json and returns the object under the key equal to name;
         * a missing file or key makes it throw.
         */
        private fun dump(name: String) = JsonParser.parseString(File("rsmc/plugins/dump/$name.json").readText()).asJsonObject[name].asJsonObject

        /**
         * ${'$'} puts a literal dollar into the nested event class name inside the raw string.
         * shouldExecute skips players whose persistentData has veto set to yes, and onRespawn sets
         * greeted to yes.
         */
        private const val SCRIPT = """
            function registerEvents(register) {
                register("net.minecraftforge.event.entity.player.PlayerEvent${'$'}PlayerRespawnEvent", "onRespawn");
            }
            function shouldExecute(event) { return event.player.persistentData.getString("veto") != "yes"; }
            function onRespawn(event) { event.player.persistentData.putString("greeted", "yes"); }
        """
    }

    /**
     * The child is declared before its parent and takes its weight from the shared property
     * pluginsTest.weight; the assertions expect both to resolve regardless of order.
     */
    @Test
    fun `a plugin file loads aliased sections with shared properties, parents, primitives and nulls`() = withPlugins(
        "a.json" to """{
            "properties": {"pluginsTest": {"weight": 7, "count": 16}},
            "variants": {
                "pluginsTestChild": {"parent": "pluginsTestParent", "weight": "${'$'}pluginsTest.weight"},
                "pluginsTestParent": {"parent": "zombie", "skills": {"attack": 40}}
            },
            "stackCounts": {"$bowstring": "${'$'}pluginsTest.count", "$stock": 5}
        }""",
        "b.json" to """{"stackCounts": {"$stock": null}}""",
    ) {
        val child = MobVariants["pluginsTestChild"]!!
        assertEquals(7f, child.weight)
        // Attack 40 comes from the parent and the entity types from zombie through it, two levels
        // of inheritance.
        assertEquals(40, child.skills[Skills.ATTACK])
        assertEquals(MobVariants["zombie"]!!.entityTypes, child.entityTypes)
        assertEquals(16, MaxStackCounts.getMaxStackSize(ItemLibrary.bowstring.get()))
        // b.json gives the stock a null, so the 5 from a.json is gone and there is no stack count
        // at all.
        assertNull(MaxStackCounts.getMaxStackSize(ItemLibrary.crossbowStock.get()))
        // The dump holds the resolved weight as a number, together with the version v1.
        val dumped = dump("mobVariants")["pluginsTestChild"].asJsonObject
        assertEquals(7.0, dumped["weight"].asDouble)
        assertEquals("v1", dumped["version"].asString)
    }

    @Test
    fun `a plugin-set stack count limits the inventory's slots and the split into stacks`() {
        val item = ItemLibrary.bowstring.get()
        // Each call uses a new player, adds 40 bowstrings, then lists the counts of the non-empty
        // slots.
        fun slots() = TestHost.player().let { player ->
            PlayerInventoryManager(player).addItem(ItemStack(item, 40))
            PlayerInventoryManager(player).stacks.filter { !it.isEmpty }.map { it.count }
        }
        withPlugins("counts.json" to """{"stackCounts": {"$bowstring": 16}}""") {
            // 40 under a limit of 16 splits as 16, 16 and 8, in the inventory and in getStacks
            // alike.
            assertEquals(listOf(16, 16, 8), slots())
            assertEquals(listOf(16, 16, 8), item.getStacks(40).map { it.count })
            assertEquals(16, dump("maxStackCounts")["$bowstring"].asInt)
        }
        // Outside the block the limit is gone: all 40 fit in one slot and the dump has no entry.
        assertEquals(listOf(40), slots())
        assertNull(dump("maxStackCounts")["$bowstring"])
    }

    @Test
    fun `item values come from plugin files, value mappers, recipes and stack tags, stack counts clear on reload`() {
        withPlugins(
            "values.json" to """{
                "properties": {"pluginsTestVmi": true},
                "values": {"$limbs": 10, "$stock": 5, "$bowstring": 3},
                "stackCounts": {"$limbs": 4}
            }""",
        ) {
            assertEquals(10, ItemValues.getItemValue(metal.limbs))
            assertEquals(7, ItemValues.getItemValue(ItemLibrary.javelinShaft.get()))
            // bronze limbs + crossbow stock give the unstrung crossbow; it and a bowstring give the strung one
            assertEquals(15, ItemValues.getItemValue(metal.crossbow.unstrung))
            assertEquals(18, ItemValues.getItemValue(metal.crossbow.strung))
            // An itemValue tag of 99 on the stack wins over the recipe value; an untagged stack
            // falls back to 18.
            val tagged = ItemStack(metal.crossbow.strung).apply { getOrCreateTag().putInt("itemValue", 99) }
            assertEquals(99, ItemValues.getStackData(tagged))
            assertEquals(18, ItemValues.getStackData(ItemStack(metal.crossbow.strung)))
            assertEquals(4, MaxStackCounts.getMaxStackSize(metal.limbs))
        }
        // After unloading, the value is 0 and the stack count null.
        assertEquals(0, ItemValues.getItemValue(metal.crossbow.strung))
        assertNull(MaxStackCounts.getMaxStackSize(metal.limbs))
    }

    @Test
    fun `a script event handler from a plugin file runs on its event unless vetoed`() {
        // Each call makes a ServerPlayer in a new level, sets the veto if asked, posts a respawn
        // event and reports whether the script marked the player greeted.
        val greeted = { veto: Boolean ->
            val player = TestHost.level().let { level -> ServerPlayer(level).also { level.addFreshEntity(it) } }
            if (veto) player.persistentData.putString("veto", "yes")
            MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerRespawnEvent(player))
            player.persistentData.getString("greeted") == "yes"
        }
        withPlugins(
            "greet.js" to SCRIPT,
            "greet.json" to """{"eventHandlers": {"greet": {"version": "v2", "scripts": [{"file": "pluginsTest/greet.js"}]}}}""",
        ) {
            // Unvetoed, the handler runs; vetoed, shouldExecute stops it; after the block the
            // handler is no longer loaded.
            assertEquals(true, greeted(false))
            assertEquals(false, greeted(true))
        }
        assertEquals(false, greeted(false))
    }

    @Test
    fun `writes outside loading are refused`() {
        TestHost.start()
        // Each write outside loading throws, and the null lookup below shows that the registry was
        // left unchanged.
        assertThrows<IllegalStateException> { Skills["pluginsTest"] = Skills.ATTACK }
        assertThrows<IllegalStateException> { with(MaxStackCounts) { metal.limbs += 3 } }
        assertThrows<IllegalStateException> { with(ItemValues) { metal.limbs += 3 } }
        assertNull(Skills["pluginsTest"])
    }

    @Test
    fun `unknown def versions take the last def type`() = withPlugins(
        "greet.js" to SCRIPT,
        "rules.json" to """{"eventHandlers": {"legacy": {"version": "v9", "script": {"file": "pluginsTest/greet.js"}}}}""",
    ) {
        // The file uses a singular script key with the unknown version v9 rather than the scripts
        // list of v2; the test expects it to read as one script.
        assertEquals(1, ScriptEventHandlers["legacy"]!!.scripts.size)
    }
}
