/*
 * Spreads widths across mini widgets and gives them all the same height. When free space remains,
 * each child grows by an equal share. When none remains and there are at most three items, every
 * child gets the same fixed width. After the base layout passes, all children take the tallest
 * measured height.
 */
package com.vk.superapp.ui.views.horizontalscroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MiniWidgetsSpreaderLayoutManager : WidthSpreaderLayoutManager() {

    override fun fillRemainder(space: Int) {
        // children are stretched only when there are at most `maxCount` items
        val maxCount = 3
        if (itemCount <= maxCount) {
            // Example: 900 of space over 3 items sets each width to 300, replacing the measured
            // widths. Larger lists keep their measured widths.
            val childWidth = space / itemCount
            forEachChild(action = WidthApplier(childWidth))
        }
    }

    override fun distributeSpace(decorSpace: Int, freeSpace: Int) {
        val additionalSpaceForChild = freeSpace / itemCount
        forEachChild(action = { view: View ->
            val newWidth = measureWidth(view) + additionalSpaceForChild
            view.layoutParams?.width = newWidth
        })
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        var maxHeight = 0
        forEachChild(action = { view: View ->
            if (view.measuredHeight >= maxHeight) {
                maxHeight = view.measuredHeight
            }
        })

        // The heights are written after both base layout passes, so no new measure happens within
        // this call.
        forEachChild(action = { view: View ->
            view.layoutParams?.height = maxHeight
        })
    }

    private class WidthApplier(private val width: Int) : (View) -> Unit {
        private fun applyWidth(view: View) {
            view.layoutParams?.width = width
        }

        override fun invoke(view: View) = applyWidth(view)
    }
}
