// Stand-in for the host game's BlockEntity: data kept for a placed block.
package net.minecraft.world.level.block.entity

open class BlockEntity
