/*
 * A FrameLayout that offers each dispatched key event to a listener before its normal dispatch,
 * and logs focus lookups. The quality screen sets this listener to catch Back.
 */
package com.vk.tv.ui.fullscreen.quality

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.vk.log.L

class DispatchKeyFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var keyListener: OnKeyListener? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // If the listener returns true, the event is consumed and super.dispatchKeyEvent is
        // skipped, so children never see it.
        return (keyListener?.onKey(this, event.keyCode, event) == true) || super.dispatchKeyEvent(event)
    }

    fun setOnLayoutKeyListener(listener: OnKeyListener?) {
        // Passing null removes the listener.
        keyListener = listener
    }

    override fun findFocus(): View? {
        val view = super.findFocus()
        // The focus overrides only log and return what FrameLayout itself would return.
        L.i("TAG DispatchKeyFrameLayout findFocus view: $view")
        return view
    }

    override fun focusSearch(direction: Int): View? {
        L.i("TAG DispatchKeyFrameLayout focusSearch direction: $direction")
        return super.focusSearch(direction)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        L.i("TAG DispatchKeyFrameLayout focusSearch focused: $focused direction: $direction")
        return super.focusSearch(focused, direction)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        L.i("TAG DispatchKeyFrameLayout onRequestFocusInDescendants direction: $direction previouslyFocusedRect: $previouslyFocusedRect")
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }
}
