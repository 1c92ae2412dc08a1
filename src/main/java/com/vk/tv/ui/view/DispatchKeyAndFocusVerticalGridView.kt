/*
 * A Leanback vertical grid that lets a host intercept key events and watch focus movement through
 * callback properties. Key events go first to onLayoutKeyListener. Focus changes and child focus
 * requests are reported to their lambdas before the base class handles them. Leaving the first
 * item upward or the last item downward fires an edge callback, but the base focus search still
 * decides the result. The lambdas default to no-ops, so they are called without null checks.
 */
package com.vk.tv.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.VerticalGridView
import com.vk.log.L

open class DispatchKeyAndFocusVerticalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VerticalGridView(context, attrs, defStyleAttr) {

    /**
     * Gets the first look at each key event; returning true consumes it, so the grid never sees
     * it.
     */
    var onLayoutKeyListener: View.OnKeyListener? = null

    var onChildFocusListener: (View?, View?) -> Unit = { _, _ -> }

    var onFocusChangedListener: (Boolean, Int) -> Unit = { _, _ -> }

    var onSearchFocusUpFailed: () -> Unit = {}

    var onSearchFocusDownFailed: () -> Unit = {}

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Elvis binds tighter than ||, so a null listener counts as false and the event goes to
        // the base dispatch, while a true result short-circuits and skips it.
        return onLayoutKeyListener?.onKey(this, event.keyCode, event) ?: false || super.dispatchKeyEvent(event)
    }

    override fun findFocus(): View? {
        val view = super.findFocus()
        L.i("DispatchFocusVerticalGridView findFocus view: $view")
        return view
    }

    override fun focusSearch(direction: Int): View? {
        L.i("DispatchFocusVerticalGridView focusSearch direction: $direction")
        return super.focusSearch(direction)
    }

    override fun focusableViewAvailable(v: View) {
        L.i("DispatchFocusVerticalGridView focusableViewAvailable view: $v")
        super.focusableViewAvailable(v)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        L.i("DispatchFocusVerticalGridView onFocusChanged gainFocus: $gainFocus direction: $direction ")
        // The callback runs before the base implementation, so it sees the change ahead of any
        // OnFocusChangeListener the base class notifies.
        onFocusChangedListener(gainFocus, direction)
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        L.i("DispatchFocusVerticalGridView onRequestFocusInDescendants direction: $direction previouslyFocusedRect: $previouslyFocusedRect")
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        onChildFocusListener(child, focused)
        L.i("DispatchFocusVerticalGridView requestChildFocus child: $child focused: $focused")
        super.requestChildFocus(child, focused)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        L.i("DispatchFocusVerticalGridView requestFocus direction: $direction")
        return super.requestFocus(direction, previouslyFocusedRect)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        L.i("DispatchFocusVerticalGridView focusSearch focused: $focused direction: $direction")

        // Edge detection only: the callbacks are side effects and super.focusSearch is returned
        // either way. Example: with 10 items, focus at position 9 and FOCUS_DOWN gives 9 + 1 ==
        // 10, so onSearchFocusDownFailed runs.
        focused?.also {
            val i = getChildAdapterPosition(it) // Position of the focused child
            if (direction == FOCUS_UP && i == 0) {
                L.i("TAG DispatchKeyVerticalView focusSearch focused: $focused direction: $direction need lost focus UP")
                onSearchFocusUpFailed()
            } else if (direction == FOCUS_DOWN && i + 1 == adapter?.itemCount) {
                L.i("TAG DispatchKeyVerticalView focusSearch focused: $focused direction: $direction need lost focus DOWN")
                onSearchFocusDownFailed()
            }
        }

        return super.focusSearch(focused, direction)
    }
}
