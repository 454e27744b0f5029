package com.teltavel.rsmc.eventhandler

import net.minecraft.world.item.Item

// Items by the registry names they had before, so that saved data under an old name can be mapped to them
val legacyItems = HashMap<String, Item>()

fun <T : Item> T.legacy(name: String): T = also { legacyItems[name] = it }
