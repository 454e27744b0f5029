/*
 * An item that rolls a drop table a random number of times and gives the player the results,
 * consuming one copy of itself. Its tag holds a drop key, optional roll bounds, three colour ints
 * and optional skill requirements. getItem writes these keys, the tag-rewrite override maps a
 * legacy casket name onto them, and m_7203_ reads them back.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.droptable.DropSource
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.getCompoundOrNull
import com.teltavel.rsmc.util.getIntOrNull
import com.teltavel.rsmc.util.getStringOrNull
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemLockbox(properties: Properties) : Item(properties) {

    companion object {
        private const val DROP = "drop"
        private const val MIN = "min"
        private const val MAX = "max"
        private const val SKILLS = "skills"
        private const val BASE = "base"
        private const val TRIM = "trim"
        private const val LOCK = "lock"
    }

    // Converts a stored casket name into the drop key and casket colours
    override fun m_142312_(tag: CompoundTag) {
        val casketName = tag.getStringOrNull("casket")
        // The legacy key is removed even when absent. An unknown casket name still gets a drop key
        // but no colour ints.
        tag.m_128473_("casket")
        if(casketName != null) {
            tag.m_128359_(DROP, "casket.$casketName")
            Caskets.get(casketName)?.let { casket ->
                tag.m_128405_(BASE, casket.baseColor)
                tag.m_128405_(TRIM, casket.trimColor)
                tag.m_128405_(LOCK, casket.lockColor)
            }
        }
    }

    /**
     * Any failure before the requirement check returns early without consuming the stack.
     */
    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        val tag = stack.m_41783_() ?: return sendFailureMessage(player, stack, "info.casket.no_data", world)

        val drop = tag.getStringOrNull(DROP)?.let{
            // The key is tried first as a drop table id, then as a mob variant whose drop is used;
            // if neither matches, the no_drop message is sent.
            DropTables.get(it) ?: MobVariants.get(it)?.drop
        } ?: return sendFailureMessage(player, stack, "info.casket.no_drop", world)

        val requirements = tag.getCompoundOrNull(SKILLS)?.let { nbt ->
            nbt.m_128431_().associateWith { MapSkillDef.read(nbt.m_128469_(it)) }.resolve()
        } ?: SkillRequirements.empty

        if(!requirements.checkAndNotify(player)) return stack.fail
        // When f_46443_ is set, success is reported without rolling, applying or consuming
        // anything.
        if(world.f_46443_) return stack.success

        // Example: min 0 becomes 1, and max 3 with min 2 gives nextInt(2, 4), so 2 or 3 rolls.
        val min = tag.getIntOrNull(MIN)?.coerceAtLeast(1) ?: 1
        // Without a max, or with one below min, the roll count is exactly min.
        val max = tag.getIntOrNull(MAX)?.coerceAtLeast(min) ?: min
        val context = DropTableContext.create(player, source = DropSource.CASKET)

        val items = List(player.m_21187_().nextInt(min, max + 1)) {
            // Each roll queries the table once; a null result adds nothing.
            DropTables.getDrops(context, drop) ?: emptyList()
        }.flatten()

        // Requirements are applied only after every roll has been made.
        requirements.applyAll(player)

        with(PlayerInventoryManager(player)) {
            items.forEach {
                addItem(it)
            }
            // Exactly one item is consumed, after all drops are added.
            consumeItem(stack, 1)
        }
        
        return stack.success
    }

    fun getItem(
        drop: String,
        min: Int? = null,
        max: Int? = null,
        base: Int? = null,
        trim: Int? = null,
        lock: Int? = null,
        skills: Map<Skill, MapSkillDef>? = null
    ) = stack {
        m_128359_(DROP, drop)
        // Null values are not written, so reading falls back to the defaults.
        listOf(
            MIN to min,
            MAX to max,
            BASE to base,
            TRIM to trim,
            LOCK to lock
        ).forEach { entry ->
            entry.second?.let { value -> m_128405_(entry.first, value) }
        }

        skills?.let {
            val skillsTag = CompoundTag()
            skills.forEach { skill ->
                skillsTag.m_128365_(skill.key.name, skill.value.write())
            }

            m_128365_(
                SKILLS,
                skillsTag
            )
        }
    }
}
