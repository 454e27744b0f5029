package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables

/**
 * Registers the boss and bodyguard tables under these keys, so other tables can refer to them by
 * name.
 */
internal val ArmadylSetup1: DropTables.(Map<String, Any>) -> Unit = { invoke("gw.boss.armadyl", ArmadylSetupBoss); invoke("gw.bodyguard.armadyl", ArmadylSetupBodyguard) }
