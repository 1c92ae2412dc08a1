/*
 * Lays the icon and the name side by side, centred, in one focusable row. Both child views are
 * private, so callers change them only through text, setIcon, setOnlyImage and setEnabled.
 */
package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.setVisible

/**
 * A sign-in service's button: its icon, and its name unless the button shows only the image.
 */
class VkExternalServiceLoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val textView = TextView(context)

    /**
     * Backed by the text view, so the button keeps no copy of the text, and a name set while only
     * the image shows is kept for later.
     */
    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isFocusable = true
        addView(iconView)
        addView(textView)
    }

    fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
    }

    fun setOnlyImage(onlyImage: Boolean) {
        textView.setVisible(!onlyImage)
    }

    /**
     * A ViewGroup does not pass its enabled state to its children, so both are set here; that way
     * state-list icons and colors on them follow the button.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconView.isEnabled = enabled
        textView.isEnabled = enabled
    }
}
