package com.teltavel.rsmc.plugins.builtin.values

/**
 * At 1.0, an output is valued at exactly the sum of its inputs.
 */
object BuiltinValues {
    // Scales the total value of a recipe's inputs when mapped onto its output
    const val multiplier = 1.0
}
