/*
 * Configures one entity type as a mob variant with a skill set, slash melee, iron hand items and
 * armour. Drops come from the shared ZombiePiglin table, plus one extra string entry.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType

// Registers the variant under the registry path of the entity type.
val ZombiePiglinVariant: MobVariants.(Map<String, Any>) -> Unit = {
    EntityType.f_20531_ {
        with(Skills) {
            // this@with passes the Skills object, because a plain this inside skills could refer
            // to a different receiver.
            skills { ZombiePiglinSkills(this@with) }
        }
        meleeType = MeleeType.SLASH
        // Hand items and armour are all taken from this one iron metal set.
        with(ItemLibrary.Metal.iron) {
            hands {
                InteractionHand.MAIN_HAND += claw.stack()
                InteractionHand.OFF_HAND += defender.stack()
            }
            equipment {
                RSMCEquipmentSlot.FEET += boots.stack()
                RSMCEquipmentSlot.LEGS += platelegs.stack()
                RSMCEquipmentSlot.CHEST += chainmail.stack()
                RSMCEquipmentSlot.HEAD += helmet.stack()
            }
        }
        // The hard clue drop is added after the shared drops have been registered.
        basicDrops(ZombiePiglin.drops)
        "clue.hard".drop()
    }
}
