// Stand-in for the host loader's ICapabilitySerializable: an attached capability that is saved with its owner.
package net.minecraftforge.common.capabilities

interface ICapabilitySerializable<T> {
    fun serializeNBT(): T

    fun deserializeNBT(nbt: T)
}
