/*
 * Base FrameLayout that hands binding, stored data and visibility changes to a LazyHolder; the
 * inner callbacks give that holder the subclass's onCreateContent and onBind and the current child
 * count. Each bind is recorded as a named trace section.
 */
package com.vk.dratavan.design.view.lazy

import android.content.Context
import android.os.Trace
import android.util.AttributeSet
import android.widget.FrameLayout
import lazyview.LazyHolder
import lazyview.LazyHolderCallbacks

abstract class LazyFrameLayout<Data> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val lazyHolder = LazyHolder<Data>(LazyCallbacks())
    val isBound: Boolean
        get() = lazyHolder.isBound
    fun bind(data: Data) {
        Trace.beginSection("LazyFrameLayout.bind")
        // The finally block ends the section even if binding throws, keeping begin and end calls
        // paired on this thread.
        try {
            lazyHolder.bind(data)
        } finally {
            Trace.endSection()
        }
    }
    fun getData(): Data? = lazyHolder.data
    override fun setVisibility(visibility: Int) {
        lazyHolder.onVisibilityChanged(visibility)
        super.setVisibility(visibility)
    }

    init {
        setVisibility(GONE)
    }

    abstract fun onCreateContent()
    abstract fun onBind(data: Data)

    private inner class LazyCallbacks : LazyHolderCallbacks<Data> {
        override fun bind(holder: Data) {
            onBind(holder)
        }
        override fun childCount(): Int = childCount
        override fun createContent() {
            onCreateContent()
        }
    }
}
