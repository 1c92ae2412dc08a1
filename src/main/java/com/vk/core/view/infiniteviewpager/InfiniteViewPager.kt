package com.vk.core.view.infiniteviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A pager over an endless adapter; showNext moves one page forward with animation.
 */
open class InfiniteViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    fun showNext() {
        val count = adapter?.count ?: return
        if (currentItem + 1 < count) {
            setCurrentItem(currentItem + 1, true)
        }
    }
}
