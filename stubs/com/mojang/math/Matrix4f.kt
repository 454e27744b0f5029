// Stand-in for the host game's math types: Matrix4f (a type only), Vector3f axes and the Quaternion they rotate by.
package com.mojang.math

import kotlin.math.cos
import kotlin.math.sin

class Matrix4f

class Quaternion(val i: Float, val j: Float, val k: Float, val r: Float)

class Vector3f(val x: Float, val y: Float, val z: Float) {
    // A rotation by the given degrees about this axis
    fun m_122240_(degrees: Float): Quaternion {
        val half = Math.toRadians(degrees.toDouble()).toFloat() / 2
        return Quaternion(x * sin(half), y * sin(half), z * sin(half), cos(half))
    }

    companion object {
        @JvmField
        val f_122223_ = Vector3f(1f, 0f, 0f)
        @JvmField
        val f_122225_ = Vector3f(0f, 1f, 0f)
    }
}
