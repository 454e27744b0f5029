// Stand-in for the host game's AbstractContainerMenu: the menu a player has open.
package net.minecraft.world.inventory

open class AbstractContainerMenu
