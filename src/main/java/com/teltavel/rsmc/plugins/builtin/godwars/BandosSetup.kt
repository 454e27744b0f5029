/*
 * Registers the boss and bodyguard builder functions by calling tables with each gw name.
 */
package com.teltavel.rsmc.plugins.builtin.godwars

import com.teltavel.rsmc.droptable.DropTables

object BandosSetup: (DropTables, Map<String, *>) -> Unit {

    override fun invoke(tables: DropTables, properties: Map<String, *>) {
        tables("gw.boss.bandos", BandosBossTable)
        tables("gw.bodyguard.bandos", BandosBodyguardTable)
    }

}
