// Stand-in for the host loader's Mod annotation: marks the mod class with its id.
package net.minecraftforge.fml.common

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mod(val value: String)
