/*
 * Plugin object with no data of its own; Def is the type MaxStackCounts is registered with.
 */
package com.teltavel.rsmc.item.data.stackcount

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef

class StackCountProvider : PluginObject {

    class Def : PluginDef<StackCountProvider>

    override fun toDef() = Def()


}
