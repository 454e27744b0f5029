// Stand-in for the host game's StructureSet: a type only.
package net.minecraft.world.level.levelgen.structure

class StructureSet
