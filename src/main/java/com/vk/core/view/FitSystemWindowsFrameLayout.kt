package com.vk.core.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * A frame that fits the system windows: the window insets, after the listener has had its say,
 * become the padding of the frame.
 */
open class FitSystemWindowsFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Gets the insets of the window and returns the ones the frame applies.
     */
    fun interface OnWindowInsetsListener {
        fun onApplyWindowInsets(rect: Rect): Rect
    }

    private var onWindowInsetsListener: OnWindowInsetsListener? = null
    private var insetsEnabled = true

    /** The insets of the window as last received, before the listener changed them. */
    val lastInsets: Rect = Rect()

    fun setOnWindowInsetsListener(listener: OnWindowInsetsListener?) {
        onWindowInsetsListener = listener
        requestApplyInsets()
    }

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val windowInsets = Rect(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        )
        val resultInsets = Rect()
        if (insetsEnabled && modifyWindowInsets(windowInsets, resultInsets)) {
            setPadding(resultInsets.left, resultInsets.top, resultInsets.right, resultInsets.bottom)
        }
        return insets
    }

    /** Stops applying the window insets: the frame loses its inset padding until enableInsets. */
    fun disableInsets() {
        insetsEnabled = false
        setPadding(0, 0, 0, 0)
    }

    fun enableInsets() {
        insetsEnabled = true
        requestApplyInsets()
    }

    /**
     * Puts the insets to apply into resultInsets; true when they are to be applied.
     */
    open fun modifyWindowInsets(windowInsets: Rect, resultInsets: Rect): Boolean {
        lastInsets.set(windowInsets)
        resultInsets.set(onWindowInsetsListener?.onApplyWindowInsets(Rect(windowInsets)) ?: windowInsets)
        return true
    }
}
