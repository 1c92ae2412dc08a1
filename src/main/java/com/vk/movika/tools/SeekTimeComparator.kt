package com.vk.movika.tools

/**
 * Returns true exactly when both LongPoints hold equal value fields.
 */
object SeekTimeComparator : (LongPoint, LongPoint) -> Boolean {
    override fun invoke(p1: LongPoint, p2: LongPoint): Boolean {
        return p1.value == p2.value
    }
}
