/*
 * Sizes each item from the manager's current width when its layout params are created, whether
 * they are generated from XML attributes or by default.
 */
package com.vk.catalog2.feature.music.holders

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

class DownloadsLayoutManager protected constructor() : LinearLayoutManager(null) {

    companion object {
        private const val PADDING_DP = 8
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return super.generateLayoutParams(c, attrs).applyItemWidth()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().applyItemWidth()
    }

    /**
     * The width minus the start and end padding, minus Screen.dp(PADDING_DP).
     */
    private val availableWidth: Int
        get() = width - paddingStart - paddingEnd - Screen.dp(PADDING_DP)

    /**
     * Uses itemCount at the moment the params are created, so a single item gets the full width.
     */
    private val itemWidthRatio: Float
        get() = when {
            itemCount > 1 -> 0.85f
            else -> 1f
        }

    private fun RecyclerView.LayoutParams.applyItemWidth(): RecyclerView.LayoutParams {
        // For example, 1056 px available with three items gives (1056 × 0.85).toInt() = 897.
        width = (availableWidth * itemWidthRatio).toInt()
        return this
    }

}
