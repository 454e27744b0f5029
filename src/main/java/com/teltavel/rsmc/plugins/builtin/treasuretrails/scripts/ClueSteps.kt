package com.teltavel.rsmc.plugins.builtin.treasuretrails.scripts

import com.teltavel.rsmc.treasuretrails.ClueStep
import net.minecraft.core.BlockPos

// Go to a random spot within range, or near one of the points when there are any
class RandomLocation(range: Double, points: List<BlockPos>) : ClueStep

// Bring between min and max random items of at most maxLevel
class RandomItems(maxLevel: Int, min: Int, max: Int) : ClueStep
