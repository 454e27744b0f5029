/*
 * Registers the lesser demon slayer task under the key lesserDemons through SlayerTask.anyVariant.
 * It supplies the display name, one ashes stack, the lesser demon entity type and a one-element
 * list holding Combat(60). The library lookups run on each invocation.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks

internal data object LesserDemonSlayerTaskSetup : (SlayerTasks, Map<String, Any>) -> Unit {
    override operator fun invoke(tasks: SlayerTasks, properties: Map<String, Any>) {
        tasks["lesserDemons"] = SlayerTask.anyVariant(
            "Lesser Demons", ItemLibrary.ashes.get().stack(),
            listOf(EntityLibrary.lesserDemon.entityType.get()),
            listOf(
                Combat(60)
            )
        )
    }
}
