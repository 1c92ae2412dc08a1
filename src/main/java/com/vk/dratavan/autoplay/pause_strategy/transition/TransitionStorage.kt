/*
 * Wraps an insertion-ordered map with untyped keys and values, exposed directly.
 */
package com.vk.dratavan.autoplay.pause_strategy.transition

class TransitionStorage {
    @JvmField
    val cache = LinkedHashMap<Any, Any>()
}
