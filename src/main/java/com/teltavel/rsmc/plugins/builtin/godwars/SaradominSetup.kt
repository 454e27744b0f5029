/*
 * Binds each Saradomin table builder to its string key with DropTables' string-invoke syntax.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables

internal val SaradominSetup: DropTables.(Map<String, Any>) -> Unit = {
    "gw.boss.saradomin"(SaradominBossTable)
    "gw.bodyguard.saradomin"(SaradominBodyguardTable)
}
