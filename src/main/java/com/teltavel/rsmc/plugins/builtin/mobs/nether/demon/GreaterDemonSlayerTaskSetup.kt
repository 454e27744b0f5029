/*
 * Registers the greater demon slayer task under the key greaterDemons. SlayerTask.anyVariant
 * builds it from a display name, one ashes stack, the greater demon entity type and a single
 * Combat(75) entry. The ashes and entity type are resolved through get() when invoked, not when
 * the object loads.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks

internal data object GreaterDemonSlayerTaskSetup : (SlayerTasks, Map<String, Any>) -> Unit {
    override operator fun invoke(tasks: SlayerTasks, properties: Map<String, Any>) {
        tasks["greaterDemons"] = SlayerTask.anyVariant(
            "Greater Demons", ItemLibrary.ashes.get().stack(),
            listOf(EntityLibrary.greaterDemon.entityType.get()), listOf(Combat(75))
        )
    }
}
