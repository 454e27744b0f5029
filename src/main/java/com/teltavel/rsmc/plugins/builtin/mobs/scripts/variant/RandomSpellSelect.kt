package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.mobvariant.MobVariantScript

// Each cast picks one of the spells at random
class RandomSpellSelect(spells: List<String>) : MobVariantScript
