/*
 * A FrameLayout that offers each key event to an optional OnKeyListener before normal dispatch;
 * its focus overrides each add an L.i call with their arguments and then delegate unchanged.
 */
package com.vk.tv.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.vk.log.L

class DispatchKeyFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set from outside; while it is null, key handling follows the stock FrameLayout path.
     */
    var onLayoutKeyListener: View.OnKeyListener? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A true result from the listener consumes the event; a null listener or a false result
        // lets FrameLayout dispatch it to its children as usual.
        return onLayoutKeyListener?.onKey(this, event.keyCode, event) ?: false || super.dispatchKeyEvent(event)
    }

    override fun findFocus(): View? {
        val view = super.findFocus()
        L.i("TAG DispatchKeyFrameLayout findFocus view: $view")
        return view
    }

    override fun focusSearch(direction: Int): View? {
        L.i("TAG DispatchKeyFrameLayout focusSearch direction: $direction")
        return super.focusSearch(direction)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        L.i("TAG DispatchKeyFrameLayout onRequestFocusInDescendants direction: $direction previouslyFocusedRect: $previouslyFocusedRect")
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        L.i("TAG DispatchKeyFrameLayout focusSearch focused: $focused direction: $direction")
        return super.focusSearch(focused, direction)
    }
}
