/*
 * Registers the black demon slayer task under the key blackDemons. SlayerTask.anyVariant builds it
 * from a display name, one ashes stack, the black demon entity type and a single Combat(80) entry,
 * all looked up with get() each time the object is invoked.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks

internal data object BlackDemonSlayerTaskSetup : (SlayerTasks, Map<String, Any>) -> Unit {
    override operator fun invoke(tasks: SlayerTasks, properties: Map<String, Any>) {
        tasks["blackDemons"] = SlayerTask.anyVariant(
            "Black Demons", ItemLibrary.ashes.get().stack(),
            listOf(EntityLibrary.blackDemon.entityType.get()), listOf(Combat(80))
        )
    }
}
