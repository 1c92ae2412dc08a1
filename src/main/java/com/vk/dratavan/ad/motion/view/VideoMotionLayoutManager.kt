/*
 * Lays out children horizontally and forces each child to one exact size derived from the
 * RecyclerView's height. It ignores the child's layout params and the widthUsed and heightUsed
 * arguments.
 */
package com.vk.dratavan.ad.motion.view

import android.content.Context
import android.util.Size
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vk.core.util.Screen

internal class VideoMotionLayoutManager(
    context: Context,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * Read only while measuring, so a change made through setCompact applies on the next measure
     * pass.
     */
    private var compact = false

    override fun measureChildWithMargins(
        child: View,
        widthUsed: Int,
        heightUsed: Int,
    ) {
        val size = computeMeasuredSize()
        child.measure(
            View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY)
        )
    }

    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    private fun computeMeasuredSize(): Size {
        val height = height - paddingTop - paddingBottom
        // Example: 200 px inner height, zero padding, density 2, not compact gives 200 - 40 = 160
        // px width.
        val width = height - Screen.dp(if (compact) 56 else 20) + paddingStart + paddingEnd
        return Size(width, height)
    }
}
