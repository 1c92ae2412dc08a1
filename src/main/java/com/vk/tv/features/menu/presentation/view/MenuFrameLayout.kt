/*
 * Passes the direction of each focusSearch call to a replaceable callback, then lets FrameLayout's
 * normal search pick the next view, so callers observe directional navigation without changing
 * focus.
 */
package com.vk.tv.features.menu.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vk.log.L

class MenuFrameLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults to a no-op; the callback returns Unit, so it cannot veto or redirect the move.
     */
    var onFocusSearchEvent: (direction: Int) -> Unit = ::ignoreDirection

    override fun focusSearch(direction: Int): View? {
        L.d("ANDROID_TV MenuFrameLayout focusSearch direction: $direction")
        // Runs before super, so the direction is reported even when the search finds no view.
        onFocusSearchEvent(direction)
        return super.focusSearch(direction)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        L.d("ANDROID_TV MenuFrameLayout focusSearch focused: $focused direction: $direction")
        onFocusSearchEvent(direction)
        return super.focusSearch(focused, direction)
    }

    companion object {
        private fun ignoreDirection(direction: Int) {
            // ignore
        }
    }
}
