/*
 * Spreads leftover horizontal space evenly, so that each attached child's width becomes its
 * measured width plus an equal share of the free space found by the base layout pass.
 */
package com.vk.superapp.ui.views.horizontalscroll

import android.view.View

class DefaultWidthSpreaderLayoutManager : WidthSpreaderLayoutManager() {
    override fun distributeSpace(decorSpace: Int, freeSpace: Int) {
        // itemCount is above zero here because the base class skips spreading when it is zero.
        // Example: 320 free over 2 items adds 160 to each child, and any remainder is dropped.
        val additionSpaceForChild = freeSpace / itemCount
        forEachChild(action = ChildWidthApplier(additionSpaceForChild))
    }

    private class ChildWidthApplier(private val additionalSpaceForChild: Int) : (View) -> Unit {
        private fun applyWidth(view: View) {
            val newWidth = view.measuredWidth + additionalSpaceForChild
            view.layoutParams?.width = newWidth
        }

        override fun invoke(view: View) = applyWidth(view)
    }
}
