/*
 * Widens only the child at index 0 by the whole free space, and does nothing when no child is
 * attached.
 */
package com.vk.superapp.ui.views.horizontalscroll

class InternalScrollLayoutManager : WidthSpreaderLayoutManager() {
    override fun distributeSpace(decorSpace: Int, freeSpace: Int) {
        // only the first child receives the whole free space
        val child = if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }

        if (child == null) {
            return
        }

        val newWidth = child.measuredWidth + freeSpace
        child.layoutParams?.width = newWidth
    }
}
