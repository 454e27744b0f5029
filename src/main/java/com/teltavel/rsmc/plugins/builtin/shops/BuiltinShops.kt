/*
 * Registers each of the eleven shop setups with EntityShops through its builtin method, one call
 * per setup in list order.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.trading.EntityShops

/** Registers the builtin villager shops. */
class BuiltinShops : BuiltinPlugin {
    /**
     * A new shop only needs its setup added to this list.
     */
    override fun setup() = listOf(
        BuiltinShopsFarming, BuiltinShopsFish, BuiltinShopsFletcher, BuiltinShopsFood, BuiltinShopsGemscaleArmor,
        BuiltinShopsGeneral, BuiltinShopsLeatherArmor, BuiltinShopsMagic, BuiltinShopsMetalArmor, BuiltinShopsTools,
        BuiltinShopsWeapons
    ).forEach { EntityShops.builtin(it) }
}
