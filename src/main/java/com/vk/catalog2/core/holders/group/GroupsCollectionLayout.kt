/*
 * Sizes this view as one item in a row of totalItemsCount items, using the inner width of the
 * nearest ancestor that has already been laid out. The caller must set totalItemsCount; while it
 * is 0, or no ancestor width is known, measurement is left to ConstraintLayout. Otherwise the
 * width spec is replaced with an exact width before ConstraintLayout measures.
 */
package com.vk.catalog2.core.holders.group

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.util.Screen
import resutils.ContextResources

class GroupsCollectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val itemWidth = ContextResources.dimenPx(context, catalogres.Dimens.groupItemWidth)
    /**
     * Both side paddings of 16dp, taken from the parent width before items are sized.
     */
    private val horizontalPadding = Screen.dp(16) * 2
    /**
     * Set by the caller before layout, since onMeasure reads it on every pass.
     */
    var totalItemsCount = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = getParentWidth()
        val totalItemsValue = totalItemsCount

        // With no items there is nothing to spread, and a width of 0 or less means no laid-out
        // ancestor was found.
        if (totalItemsValue == 0 || parentWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Widen the items evenly when they don't fill the parent's width
        val newWidth = when {
            // A single item takes the whole inner width minus the side paddings.
            totalItemsValue == 1 -> parentWidth - horizontalPadding
            else -> {
                // Width the row needs at the default item size, with 8dp gaps between items.
                // Example at density 1 with itemWidth 100 and 3 items: 300 + 32 + 16 = 348.
                val defaultWidth = itemWidth * totalItemsValue + horizontalPadding + (totalItemsValue - 1) * Screen.dp(8)
                if (defaultWidth < parentWidth) {
                    val remainingWidth = parentWidth - defaultWidth
                    // Spare width is split evenly, and integer division drops the remainder. A
                    // parent width of 408 leaves 60 spare, so each item becomes 100 + 20 = 120.
                    itemWidth + remainingWidth / totalItemsValue
                } else {
                    itemWidth
                }
            }
        }

        // EXACTLY makes ConstraintLayout use this width whatever width spec the parent passed.
        val actualWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY)
        super.onMeasure(actualWidthMeasureSpec, heightMeasureSpec)
    }

    // Inner width of the nearest ancestor that already has a width
    private fun getParentWidth(): Int {
        var parentView: ViewGroup? = parent as? ViewGroup
        // Ancestors that have not been laid out yet report 0 and are skipped. Reaching the root
        // gives null, which ends the loop.
        while (parentView?.width == 0) {
            parentView = parentView.parent as? ViewGroup
        }
        parentView ?: return 0
        return parentView.width - parentView.paddingLeft - parentView.paddingRight
    }

}
