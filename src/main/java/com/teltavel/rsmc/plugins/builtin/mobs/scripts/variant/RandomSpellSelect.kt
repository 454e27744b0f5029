package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.mobvariant.MobVariantScript
import java.util.Random

// Each cast picks one of the spells at random
class RandomSpellSelect(val spells: List<String>) : MobVariantScript {
    fun select(random: Random) = spells[random.nextInt(spells.size)]
}
