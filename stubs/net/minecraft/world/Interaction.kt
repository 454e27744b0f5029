// Stand-in for the host game's interaction types: hands, use results and a result holding an object.
package net.minecraft.world

enum class InteractionHand { MAIN_HAND, OFF_HAND }

enum class InteractionResult { SUCCESS, PASS, FAIL }

class InteractionResultHolder<T>(val result: InteractionResult, `object`: T)
