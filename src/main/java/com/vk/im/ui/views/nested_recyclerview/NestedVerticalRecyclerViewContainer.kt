package com.vk.im.ui.views.nested_recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical column of sections that scrolls as one, each section holding its own recycler views;
 * after a scroll it settles with a section at its top.
 */
open class NestedVerticalRecyclerViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** A section of the container. */
    interface NestedScrollTarget {
        fun isScrolledToTop(): Boolean

        fun onRefresh()

        fun onNestedPreScroll(dx: Int, dy: Int, consumed: IntArray)

        fun onScrollChanged()
    }

    /** Told when the recycler view it was registered for scrolls. */
    fun interface ScrollCallback {
        fun onScroll()
    }

    private val callbacks = HashMap<RecyclerView, ScrollCallback>()

    init {
        orientation = VERTICAL
    }

    fun registerCallback(recyclerView: RecyclerView, callback: ScrollCallback) {
        callbacks[recyclerView] = callback
        recyclerView.addOnScrollListener(NestedRecyclerViewScrollListener(this))
    }

    fun findCallback(recyclerView: RecyclerView): ScrollCallback? = callbacks[recyclerView]

    /** True when section [index] exists and is not at the top yet. */
    fun canScroll(index: Int): Boolean = index < childCount && scrollY != getChildAt(index).top

    /** Brings section [index] to the top. */
    fun scrollTo(index: Int) {
        if (index < childCount) scrollTo(0, getChildAt(index).top)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        for (i in 0 until childCount) (getChildAt(i) as? NestedScrollTarget)?.onScrollChanged()
    }
}
