/*
 * Base LinearLayout whose content comes through a LazyHolder: bind, getData and isBound go through
 * the holder, and the inner callbacks route its requests to the subclass's onCreateContent and
 * onBind.
 */
package com.vk.dratavan.design.view.lazy

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import lazyview.LazyHolder
import lazyview.LazyHolderCallbacks

abstract class LazyLinearLayout<Data> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val lazyHolder = LazyHolder<Data>(LazyCallbacks())
    val isBound: Boolean
        get() = lazyHolder.isBound
    fun bind(data: Data) {
        lazyHolder.bind(data)
    }
    fun getData(): Data? = lazyHolder.data
    /**
     * The holder learns the new value before the view applies it, so a subclass override that
     * calls super sees the holder already updated.
     */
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
