/*
 * A horizontally scrolling view that keeps its own reference to the key listener so it can hand
 * key events to it during pre-IME dispatch.
 */
package com.vk.photoviewer

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.HorizontalScrollView

class ContextMenuLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var keyListener: OnKeyListener? = null

    // Key events go to the listener before the IME gets them.
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // When a listener is set, its result is returned as is, so false does not fall back to
        // super; only a missing listener does.
        return keyListener?.onKey(this, event?.keyCode ?: KeyEvent.KEYCODE_UNKNOWN, event)
            ?: super.dispatchKeyEventPreIme(event)
    }

    override fun setOnKeyListener(listener: OnKeyListener?) {
        super.setOnKeyListener(listener)
        // Kept here so dispatchKeyEventPreIme can call it.
        keyListener = listener
    }
}
