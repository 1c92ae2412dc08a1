/*
 * Spreads widths like the first mini-widget manager but only ever touches the first three
 * children. Its forEachChild override replaces any filter with "index below the capped item
 * count", so the width reset, the measurement sums, the width changes and the height matching all
 * stop there. Shares are divided by the capped count. When more than three items exist, the
 * decoration width of the child at index 2 is added into the shared space.
 */
package com.vk.superapp.ui.views.horizontalscroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MiniWidgetsSpreaderLayoutManagerV2 : WidthSpreaderLayoutManager() {

    override fun forEachChild(includeChildByIndex: (Int) -> Boolean, action: (View) -> Unit) =
        super.forEachChild({ index -> index < spreadLimit }, action)

    override fun getSpreadCount(): Int {
        return cappedItemCount
    }

    override fun fillRemainder(space: Int) {
        // `cappedItemCount` never exceeds `maxCount`, see the overridden `getSpreadCount()`
        val maxCount = 3
        if (cappedItemCount > maxCount) {
            return
        }

        val childWidth = (space + secondChildSpacing) / cappedItemCount
        forEachChild(action = WidthApplierV2(childWidth))
    }

    override fun distributeSpace(decorSpace: Int, freeSpace: Int) {
        // Example: 5 items, 90 free and child 2 decorations of 8 + 8 give (90 + 16) / 3 = 35 per
        // child.
        val additionalSpaceForChild = (freeSpace + secondChildSpacing) / cappedItemCount
        forEachChild(action = { view: View ->
            val newWidth = measureWidth(view) + additionalSpaceForChild
            view.layoutParams?.width = newWidth
        })
    }

    private val spreadLimit
        get() = cappedItemCount

    private val secondChildSpacing
        get() = if (itemCount > 3) {
            getChildAt(2)?.let { view ->
                getRightDecorationWidth(view)  + getLeftDecorationWidth(view)
            } ?: 0
        } else {
            0
        }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        var maxHeight = 0
        forEachChild(action = { view: View ->
            maxHeight = view.measuredHeight.coerceAtLeast(maxHeight)
        })

        forEachChild(action = { view: View ->
            view.layoutParams?.height = maxHeight
        })
    }

    private val cappedItemCount
        get() = if (itemCount <= 3) {
            itemCount
        } else {
            3
        }

    private class WidthApplierV2(private val width: Int) : (View) -> Unit {
        private fun applyWidth(view: View) {
            view.layoutParams?.width = width
        }

        override fun invoke(view: View) = applyWidth(view)
    }
}
