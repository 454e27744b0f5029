/*
 * Maps n to (n + 10) * 50; for example, 0 gives 500.
 */
package com.teltavel.rsmc.library.item

val BonesCountFunction: (Int) -> Int = { (it + 10) * 50 }
