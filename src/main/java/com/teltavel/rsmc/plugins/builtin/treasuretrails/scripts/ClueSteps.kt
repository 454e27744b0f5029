package com.teltavel.rsmc.plugins.builtin.treasuretrails.scripts

import com.teltavel.rsmc.treasuretrails.ClueStep
import net.minecraft.core.BlockPos

// Go to a random spot within range, or near one of the points when there are any
class RandomLocation(val range: Double, val points: List<BlockPos>) : ClueStep

// Bring between min and max random items of at most maxLevel
class RandomItems(val maxLevel: Int, val min: Int, val max: Int) : ClueStep
