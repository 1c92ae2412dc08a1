package com.vk.core.ui.bottomsheet.internal

import android.view.View

/**
 * A sheet's custom content: while it can still scroll in a drag's direction, the drag scrolls it
 * instead of moving the sheet.
 */
class ContentCallback(private val content: View) {
    fun canScroll(direction: Int): Boolean = content.canScrollVertically(direction)
}
