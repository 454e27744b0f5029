/*
 * Registers the Armadyl boss and bodyguard tables under their string keys.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables

internal val ArmadylSetup: DropTables.(Map<String, Any>) -> Unit = { invoke("gw.boss.armadyl", ArmadylBossTable); invoke("gw.bodyguard.armadyl", ArmadylBodyguardTable) }
