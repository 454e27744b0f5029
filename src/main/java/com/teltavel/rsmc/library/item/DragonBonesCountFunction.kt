/*
 * Uses integer division, n / 5 + 1, so 12 gives 3.
 */
package com.teltavel.rsmc.library.item

val DragonBonesCountFunction: (Int) -> Int = { (it / 5) + 1 }
