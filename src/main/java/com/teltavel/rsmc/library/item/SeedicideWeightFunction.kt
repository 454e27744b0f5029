/*
 * Doubles the weight it is given, so 1.5 becomes 3.0.
 */
package com.teltavel.rsmc.library.item

val SeedicideWeightFunction: (Double) -> Double = { it * 2 }
