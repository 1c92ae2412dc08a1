/*
 * A LinearLayout kept GONE from construction that passes its visibility and any data given to bind
 * into a ReplayValue, which drives the subclass through onLoad and onBind.
 */
package com.vk.dratavan.ui.lazy

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.sink.ReplayValue
import app.sink.ValueSink

abstract class LazyLinearLayout<Data> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Placed above init so the setVisibility override can use it during construction.
     */
    private val lazy = ReplayValue(LazyCallbacks())

    val data: Data
        get() = lazy.value as Data
    val isLoaded: Boolean
        get() = lazy.isAvailable

    init {
        setVisibility(GONE)
    }

    override fun setVisibility(visibility: Int) {
        lazy.onSubscriberCountChanged(visibility)
        super.setVisibility(visibility)
    }

    fun bind(data: Data) {
        lazy.publish(data)
    }

    abstract fun onLoad()
    abstract fun onBind(data: Data)

    /**
     * Inner so it can call the outer view's onLoad and onBind and read its childCount; this is the
     * sink that lazy reports to.
     */
    inner class LazyCallbacks : ValueSink<Data> {
        override fun open() {
            onLoad()
        }

        override fun accept(data: Data) {
            onBind(data)
        }

        override fun getCount(): Int {
            return childCount
        }
    }
}
