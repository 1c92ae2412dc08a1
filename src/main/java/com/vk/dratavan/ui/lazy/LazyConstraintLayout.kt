/*
 * A ConstraintLayout that starts hidden and forwards both its visibility changes and bound data to
 * a ReplayValue, whose sink calls back into the subclass through onLoad and onBind.
 */
package com.vk.dratavan.ui.lazy

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.sink.ReplayValue
import app.sink.ValueSink

abstract class LazyConstraintLayout<Data> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so it already exists when init calls the overridden
     * setVisibility.
     */
    private val lazy = ReplayValue(LazyCallbacks())

    /**
     * Unchecked cast on an erased type: a mismatched value fails where the caller uses it, not
     * here.
     */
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
