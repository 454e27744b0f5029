package com.teltavel.rsmc.plugins.api

/**
 * Registers builtin definitions on data managers; setup runs once, the builtins replay on every load.
 */
interface BuiltinPlugin {
    /**
     * RSMCPlugins.setup calls this once for each builtin, in list order.
     */
    fun setup()
}
