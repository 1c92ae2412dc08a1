package com.vk.core.ui

/**
 * The offsets a [SpacingItemDecoration] puts before each item, in dp: at the start of its column
 * and above its row.
 */
interface OffsetProvider {
    fun getStartOffset(column: Int): Int

    fun getTopOffset(row: Int): Int
}
