package com.teltavel.rsmc

import com.teltavel.rsmc.plugins.RSMCPlugins
import java.io.File
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the start loads every data manager and dumps it`() {
        TestHost.start()
        RSMCPlugins.dataManagers.forEach { assertTrue(File("rsmc/plugins/dump/${it.name}.json").isFile, it.name) }
    }
}
