/*
 * Exercises the player's equipment data: summing stats over vanilla and custom slots, armour
 * damage with its client sync, plugin-file stats gated by skill requirements, barrows set effects,
 * NBT persistence and fighting-style cycling. Tests that need their own stats put them in
 * testEntries, which a builtin EquipmentDetails registration copies in. withEquipment then reloads
 * the host so the data managers see those entries, and reloads again afterwards. The other tests
 * use only TestHost's level, player and withPlugins helpers.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.item.plugin.stats.EquipmentEntry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class EquipmentTest {
    companion object {
        /**
         * The only stat the test entries carry, so the sums below are read back through it.
         */
        private val stat = EquipmentStats.slash.attack
        /**
         * Filled by withEquipment for one block and cleared afterwards; the builtin registration's
         * lambda reads it when that lambda runs, not when it is registered.
         */
        private val testEntries = HashMap<Item, EquipmentEntry>()
        /**
         * The lazy delegate makes the builtin registration happen at most once per run, however
         * many tests call withEquipment.
         */
        private val registered by lazy { EquipmentDetails.builtin { testEntries.forEach { (item, entry) -> this[item] = entry } } }

        private fun item(name: String) = Item(Item.Properties()).apply { registryName = ResourceLocation("rsmctest", name) }

        /**
         * With weapon true the entry gets a default WeaponDetails; with false it gets null, which
         * is what the worn helmet and cape use.
         */
        private fun entry(value: Int, weapon: Boolean = true) =
            EquipmentEntry(stats = mapOf(stat to value), weapon = if (weapon) WeaponDetails() else null)

        // Loads the entries as builtin equipment details for the block, then restores the loaded details
        private fun withEquipment(entries: Map<Item, EquipmentEntry>, block: () -> Unit) {
            // The host must be up before the registration is forced, and the registration must
            // exist before the map is filled and the host reloaded.
            TestHost.start()
            registered
            testEntries += entries
            try {
                TestHost.reload()
                block()
            } finally {
                // Runs even when block throws, so a failing test leaves no extra entries behind
                // and the reload restores the stock details.
                testEntries.clear()
                TestHost.reload()
            }
        }
    }

    @Test
    fun `worn and held items add up, the off hand at half`() {
        val (helmet, cape, sword, dagger) = listOf("helmet", "cape", "sword", "dagger").map(::item)
        withEquipment(mapOf(helmet to entry(4, weapon = false), cape to entry(2, weapon = false), sword to entry(10), dagger to entry(8))) {
            val player = TestHost.player()
            val equipment = player.rsmc.equipment
            player.setItemSlot(EquipmentSlot.HEAD, ItemStack(helmet))
            // The custom inventory is indexed by RSMCEquipmentSlot ordinal, so m_6836_ puts the
            // cape in the mod's own slot rather than a vanilla one.
            equipment.inventory.m_6836_(RSMCEquipmentSlot.CAPE.ordinal, ItemStack(cape))
            player.setItemInHand(MAIN_HAND, ItemStack(sword))
            player.setItemInHand(OFF_HAND, ItemStack(dagger))
            // Helmet 4, cape 2 and the main-hand sword's 10 count in full; the off-hand dagger's 8
            // counts at half, 4, for a total of 20.
            assertEquals(4 + 2 + 10 + 4, equipment.getTotalWorn(player, stat, false))
            // A null stat matches nothing, so the total is 0 even with every piece worn.
            assertEquals(0, equipment.getTotalWorn(player, null, false))
        }
    }

    @Test
    fun `armour damage hurts worn items and syncs the custom slots to the player's entity on the client`() {
        val level = TestHost.level()
        val player = ServerPlayer(level).also { level.addFreshEntity(it) }
        val helmet = ItemStack(ItemLibrary.staff.get())
        val cape = ItemStack(ItemLibrary.staff.get())
        val inventory = player.rsmc.equipment.inventory
        player.setItemSlot(EquipmentSlot.HEAD, helmet)
        inventory.m_6836_(RSMCEquipmentSlot.CAPE.ordinal, cape)
        // The client level is swapped in only around damageArmor and restored in finally, so later
        // tests keep the previous value even if the call throws.
        val minecraft = Minecraft.m_91087_()
        val previous = minecraft.f_91073_
        try {
            // The client level holds the player's entity under its id
            minecraft.f_91073_ = ClientLevel().also { it.addFreshEntity(player) }
            // Each worn piece takes 3 damage, both the vanilla helmet and the custom cape.
            player.rsmc.equipment.damageArmor(3, player)
        } finally {
            minecraft.f_91073_ = previous
        }
        assertEquals(3, helmet.damageValue)
        // The cape slot now holds the stack the equipment message carried back
        assertNotSame(cape, inventory.cape)
        assertEquals(3, inventory.cape.damageValue)
        assertSame(ItemLibrary.staff.get(), inventory.cape.item)
    }

    @Test
    fun `a plugin file's stats count only when its requirements are met, and the guthan set keeps its passive`() {
        val guthan = ItemLibrary.Barrows.guthan
        val defence = EquipmentStats.slash.defence
        // The file keys the guthan helmet's registry name to 5 slash defence, with a requirement
        // of defence level 20.
        TestHost.withPlugins("equipment.json" to """{"equipmentDetails": {"${guthan.head.registryName}":
            {"stats": {"${defence.name}": 5}, "requirements": {"defence": {"level": 20}}}}}""") {
            val level = TestHost.level()
            val player = TestHost.player(level)
            player.setItemInHand(MAIN_HAND, ItemStack(guthan.weapon))
            listOf(EquipmentSlot.HEAD to guthan.head, EquipmentSlot.CHEST to guthan.body, EquipmentSlot.LEGS to guthan.legs)
                .forEach { (slot, item) -> player.setItemSlot(slot, ItemStack(item)) }
            val skill = player.rsmc.skills.get(Skills.DEFENCE)
            // At level 20 the requirement is met and the 5 counts; at 19 the same piece adds 0.
            skill.currentLevel = 20
            assertEquals(5, player.rsmc.equipment.getTotalWorn(player, defence, false))
            skill.currentLevel = 19
            assertEquals(0, player.rsmc.equipment.getTotalWorn(player, defence, false))

            // Infestation heals the wearer by the damage dealt
            val zombie = EntityType.f_20501_.create(level).also { level.addFreshEntity(it) }
            player.health = 10f
            // A raw melee hit of 4 by the player on the mob; the guthan set's effect heals the
            // player from 10 to 14.
            val raw = AttackEvent.Raw(CombatEventDetails(player, zombie, CombatTypes.melee, null, DamageSource(player)), 4f)
            // The observers are run directly here rather than through a bus post.
            player.rsmc.equipment.getObservers(raw).forEach { it.onEvent(raw) }
            assertEquals(14f, player.health)
        }
    }

    @Test
    fun `equipment survives an NBT round trip and fighting styles cycle round`() {
        val data = TestHost.player().rsmc
        // The gloves carry damage 7, so the round trip checks the stack's NBT and not just its
        // item.
        data.equipment.inventory.m_6836_(RSMCEquipmentSlot.GLOVES.ordinal, ItemStack(ItemLibrary.staff.get()).apply { damageValue = 7 })
        data.equipment.fightingStyle = FightingStyle.AGGRESSIVE
        data.equipment.meleeType = MeleeType.CRUSH
        // Writes into an empty CompoundTag and reads it into a fresh RSMCData, so nothing is
        // shared with the first player's data.
        val read = RSMCData().apply { readFromNBT(CompoundTag().also { data.writeToNBT(it) }) }.equipment
        assertSame(ItemLibrary.staff.get(), read.inventory.gloves.item)
        assertEquals(7, read.inventory.gloves.damageValue)
        assertEquals(FightingStyle.AGGRESSIVE, read.fightingStyle)
        assertEquals(MeleeType.CRUSH, read.meleeType)

        read.fightingStyle = FightingStyle.CONTROLLED
        // Stepping forward from CONTROLLED wraps round to ACCURATE, and stepping back returns to
        // CONTROLLED.
        read.cycleFightingStyle(1)
        assertEquals(FightingStyle.ACCURATE, read.fightingStyle)
        read.cycleFightingStyle(-1)
        assertEquals(FightingStyle.CONTROLLED, read.fightingStyle)
    }

    @Test
    fun `missing or unknown NBT keys fall back to the defaults`() {
        val equipment = RSMCData().equipment
        equipment.readFromNBT(CompoundTag())
        assertEquals(FightingStyle.CONTROLLED, equipment.fightingStyle)
        assertEquals(MeleeType.SLASH, equipment.meleeType)
        equipment.fightingStyle = FightingStyle.DEFENSIVE
        equipment.meleeType = MeleeType.STAB
        // Unknown names also reset to the defaults rather than keeping the DEFENSIVE and STAB set
        // just before.
        equipment.readFromNBT(CompoundTag().apply { putString("fightingStyle", "BOGUS"); putString("meleeType", "BOGUS") })
        assertEquals(FightingStyle.CONTROLLED, equipment.fightingStyle)
        assertEquals(MeleeType.SLASH, equipment.meleeType)
    }

    @Test
    fun `a full karil set resets the attack cooldowns, and details swap sides`() {
        val level = TestHost.level()
        val player = TestHost.player(level)
        val zombie = EntityType.f_20501_.create(level).also { level.addFreshEntity(it) }
        val karil = ItemLibrary.Barrows.karil
        player.setItemInHand(MAIN_HAND, ItemStack(karil.weapon))
        listOf(EquipmentSlot.HEAD to karil.head, EquipmentSlot.CHEST to karil.body, EquipmentSlot.LEGS to karil.legs)
            .forEach { (slot, item) -> player.setItemSlot(slot, ItemStack(item)) }
        // Both values are set above zero so that the karil effect's reset to 0 can be seen.
        zombie.f_19802_ = 10
        player.setCooldown("lastAttack", 100)
        assertEquals(100L, player.getCooldown("lastAttack"))

        val details = CombatEventDetails(player, zombie, CombatTypes.ranged, SpecialAttack(25), DamageSource(player))
        val attack = AttackEvent.OnAttack(details)
        // The full karil set's OnAttack observers add raw handlers, which then run once each on a
        // Raw event of 4 damage.
        player.rsmc.equipment.getObservers(attack).forEach { it.onEvent(attack) }
        attack.rawHandlers.forEach { it(AttackEvent.Raw(details, 4f)) }
        assertEquals(0, zombie.f_19802_)
        assertEquals(0L, player.getCooldown("lastAttack"))

        // forOther swaps the attacker and the target, drops the special attack and keeps the
        // combat type.
        val other = details.forOther()
        assertSame(zombie, other.entity)
        assertSame(player, other.other)
        assertNull(other.specialAttack)
        assertSame(CombatTypes.ranged, other.type)
    }
}
