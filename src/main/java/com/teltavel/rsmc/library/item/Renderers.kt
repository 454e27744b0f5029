/*
 * Gives each barrows piece and the bolt rack a guide renderer. All seventeen names point to one
 * shared lambda that ignores the stack.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.world.item.ItemStack

// How an item is drawn in its guide entry; this build draws nothing
private val noDrawing: (ItemStack) -> Unit = {}

val BarrowsGuthanWeapon = noDrawing
val BarrowsGuthanHead = noDrawing
val BarrowsGuthanBody = noDrawing
val BarrowsGuthanLegs = noDrawing
val BarrowsKarilWeapon = noDrawing
val BarrowsKarilHead = noDrawing
val BarrowsKarilBody = noDrawing
val BarrowsKarilLegs = noDrawing
val BarrowsToragWeapon = noDrawing
val BarrowsToragHead = noDrawing
val BarrowsToragBody = noDrawing
val BarrowsToragLegs = noDrawing
val BarrowsVeracWeapon = noDrawing
val BarrowsVeracHead = noDrawing
val BarrowsVeracBody = noDrawing
val BarrowsVeracLegs = noDrawing
val BoltRackRenderer = noDrawing
