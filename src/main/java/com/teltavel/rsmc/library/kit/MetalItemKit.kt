/*
 * Describes a metal's item kit: a bar, tools, weapons, armour and ranged parts, plus the smithing
 * level and experience it was built with. All finished ammo parts take the ammo factory. The
 * getters below build their groups of parts afresh on each read.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.ItemAmmo
import net.minecraft.world.item.Item

class MetalItemKit(materialName: String, val level: Int, val experience: Double) : ItemKit(materialName) {
    /**
     * A factory rather than an item: each call returns a new ItemAmmo with default properties, so
     * one lambda serves all five ammo parts.
     */
    private val ammo = { ItemAmmo(Item.Properties()) }

    val bar by part()
    val scrap by part()
    val hatchet by part(1)
    val pickaxe by part(2)
    val spade by part(1)
    val hammer by part(1)
    val sword by part(1)
    val greatsword by part(3)
    val scimitar by part(2)
    val dagger by part(1)
    val mace by part(1)
    val battleaxe by part(3)
    val warhammer by part(3)
    val claw by part(2)
    val defender by part(2)
    val helmet by part(1)
    val fullHelmet by part(2)
    val chainmail by part(3)
    val chestplate by part(5)
    val platelegs by part(3)
    val plateskirt by part(3)
    val boots by part(1)
    val shield by part(2)
    val limbs by part()
    val crossbow = bow("crossbow", 1)
    val arrowhead by part()
    val arrow by part(make = ammo)
    val unfinishedBolt by part()
    val bolt by part(make = ammo)
    val dartTip by part()
    val dart by part(make = ammo)
    val javelinHead by part()
    val javelin by part(make = ammo)
    val throwingKnife by part(make = ammo)

    val toolSet get() = ToolSet(arrayOf(hatchet, pickaxe, spade, hammer))
    val weapons get() = arrayOf(sword, greatsword, scimitar, dagger, mace, battleaxe, warhammer, claw)
    val armorItems get() = arrayOf(helmet, fullHelmet, chainmail, chestplate, platelegs, plateskirt, boots, shield)
    /**
     * crossbow.unstrung ends the list, so the crossbow counts among the parts to fletch.
     */
    val fletchingItems get() = listOf(arrowhead, unfinishedBolt, dartTip, javelinHead, crossbow.unstrung)

    // Either kind of legs
    val legsTable get() = listOf(platelegs.drops(), plateskirt.drops()).drops()
}
