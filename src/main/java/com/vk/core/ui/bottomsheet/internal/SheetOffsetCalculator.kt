package com.vk.core.ui.bottomsheet.internal

/**
 * Where a modal sheet stops: its top when expanded and when half expanded, in pixels from the
 * window's top.
 */
interface SheetOffsetCalculator {
    fun calculateTopOffset(sheetHeight: Int, windowHeight: Int, keyboardHeight: Int): Int

    fun calculateHalfExpandedOffset(state: Int, windowHeight: Int, keyboardHeight: Int): Int
}
