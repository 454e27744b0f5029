// Stand-in for the host game's Vec3: a position.
package net.minecraft.world.phys

class Vec3(val f_82479_: Double, val f_82480_: Double, val f_82481_: Double)
