/*
 * Holds two immutable integers exposed as first and second.
 */
package com.vk.dratavan

class IntPair(
        val first: Int,
        val second: Int
)
