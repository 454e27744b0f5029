package com.teltavel.rsmc.treasuretrails

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import net.minecraft.world.item.ItemStack

// One task of a clue, e.g. going somewhere or bringing items
interface ClueStep

/**
 * A clue that can be given for each of its difficulties; its steps are done in order.
 */
class Clue(val name: String, weight: Float, chance: Float, difficulties: List<String>, steps: List<ClueStep>) :
    PluginObject {
    /**
     * No def is produced for a clue, whereas Shop.toDef feeds Shop.Def.
     */
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<Clue>
}

/**
 * The manager is typed by Clue.Def, the def class of the objects it holds.
 */
object Clues : DataManager<Clue>(Clue.Def::class)

/**
 * A clue tier: its colour, its min and max number of steps, and the reward item.
 */
class ClueDifficulty(val name: String, color: Int, steps: Pair<Int, Int>, val getItem: () -> ItemStack) : PluginObject {
    /**
     * No def is produced for a difficulty either.
     */
    override fun toDef(): PluginDef<*>? = null

    class Def : PluginDef<ClueDifficulty>
}

object ClueDifficulties : DataManager<ClueDifficulty>(ClueDifficulty.Def::class)
