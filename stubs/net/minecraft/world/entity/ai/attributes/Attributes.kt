// Stand-in for the host game's attributes: the attributes used, a supplier of base values and an entity's attribute map.
package net.minecraft.world.entity.ai.attributes

class Attribute

object Attributes {
    val f_22277_ = Attribute()
    val f_22281_ = Attribute()
}

class AttributeSupplier(val values: Map<Attribute, Double>) {
    class Builder {
        private val values = LinkedHashMap<Attribute, Double>()

        fun m_22268_(attr: Attribute, value: Double) = apply { values[attr] = value }
        fun m_22266_(attr: Attribute) = apply { values[attr] = 0.0 }
        fun m_22265_() = AttributeSupplier(LinkedHashMap(values))
    }
}

class AttributeInstance {
    fun m_22100_(v: Double) {}
}

class AttributeMap(supplier: AttributeSupplier) {
    private val instances = supplier.values.mapValuesTo(LinkedHashMap()) { AttributeInstance() }

    fun m_22171_(a: Attribute) = a in instances
    fun m_22146_(a: Attribute) = instances[a]
}
