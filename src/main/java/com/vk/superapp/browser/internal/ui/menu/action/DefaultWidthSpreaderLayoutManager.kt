/*
 * Sets each child's width to an equal share of the row whenever RecyclerView checks that child's
 * layout params.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal row whose items share the row's width equally.
 */
internal class DefaultWidthSpreaderLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // This uses integer division. A row 1000 px wide with 20 px padding on each side and 4
        // items gives each item 240 px. With no items, the division is skipped.
        if (itemCount > 0) lp?.width = (width - paddingStart - paddingEnd) / itemCount
        return super.checkLayoutParams(lp)
    }
}
