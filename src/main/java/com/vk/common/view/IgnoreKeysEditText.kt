/*
 * Intercepts key-down events for a chosen set of key codes so that the text field's normal
 * handling never runs for them. Key codes are added or removed at runtime. For an ignored key, the
 * optional listener decides the result. Only onKeyDown is overridden, so other key events reach
 * the base EditText unchanged.
 */
package com.vk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class IgnoreKeysEditText : AppCompatEditText {

    private var ignoreKeysListener: View.OnKeyListener? = null
    private val ignoredKeys = HashSet<Int>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun addIgnoreKey(event: Int) {
        if (!ignoredKeys.contains(event)) {
            ignoredKeys.add(event)
        }
    }

    fun removeIgnoreKey(event: Int) {
        ignoredKeys.remove(event)
    }

    fun setIgnoreKeysListener(listener: View.OnKeyListener?) {
        ignoreKeysListener = listener
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (ignoredKeys.contains(keyCode)) {
            // With no listener set, true is returned and the key is swallowed; a listener
            // returning false reports it as unhandled, but super.onKeyDown is still skipped.
            ignoreKeysListener?.onKey(this, keyCode, event) ?: true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
