/*
 * Identity weight: returns its input, so 2.5 stays 2.5.
 */
package com.teltavel.rsmc.library.item

val BonecrusherWeightFunction: (Double) -> Double = { it }
