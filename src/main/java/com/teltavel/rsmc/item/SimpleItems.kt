package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.RuneItemKit
import net.minecraft.world.item.Item

// Arrows, bolts and other ammunition
open class ItemAmmo(props: Properties) : Item(props)

// A simple crafting tool
class ItemArtisan(props: Properties) : Item(props)

class ItemSkillCape(props: Properties) : Item(props)

class ItemTalisman(props: Properties, kit: RuneItemKit) : Item(props)

// Marks items that hold other items, so their value is not taken from what they are made of
interface SpecialContainerItem
