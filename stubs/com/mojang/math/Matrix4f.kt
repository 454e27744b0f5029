// Stand-in for the host game's math types: Matrix4f (a type only), Vector3f axes and the Quaternion they rotate by.
package com.mojang.math

/**
 * Holds no values here, unlike the game's 4×4 matrix.
 */
class Matrix4f

class Quaternion

class Vector3f {
    fun m_122240_(degrees: Float) = Quaternion()

    companion object {
        @JvmField
        val f_122223_ = Vector3f()
        @JvmField
        val f_122225_ = Vector3f()
    }
}
