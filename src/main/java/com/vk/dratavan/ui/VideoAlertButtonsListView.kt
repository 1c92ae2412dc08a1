/*
 * A vertical, right-aligned column of text buttons for a video alert. Buttons are added one at a
 * time, each tagged with a string such as CANCEL or SETTINGS. One click listener is then attached
 * to all of them, and it can tell the buttons apart by their tag.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import com.vk.core.util.Screen
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import themeres.ThemeAttrs
import uikit.UiDrawables
import com.vk.core.extensions.resolveColor
import com.vk.extensions.setMargins

class VideoAlertButtonsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        private val BUTTON_MARGIN: Int = Screen.dp(32)

        private val BUTTON_PADDING: Int = Screen.dp(8)

        /**
         * Tag values that callers can pass to addButton and compare against the clicked view's
         * tag.
         */
        const val CANCEL: String = "CANCEL"

        const val SETTINGS: String = "SETTINGS"
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gravity = Gravity.RIGHT
    }

    /**
     * Each button gets 32 dp margins, 8 dp padding, a medium font at size 15, the alert button
     * background and the theme's button text color, and is clickable and focusable.
     */
    fun addButton(title: String, tag: String) {
        val textView = TextView(context)
        textView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textView.background = AppCompatResources.getDrawable(textView.context, UiDrawables.alertButtonBackground)
        textView.text = title
        textView.isClickable = true
        textView.isFocusable = true
        textView.applyFont(FontFamily.MEDIUM, 15f)
        textView.setMargins(BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN)
        textView.setPadding(BUTTON_PADDING, BUTTON_PADDING, BUTTON_PADDING, BUTTON_PADDING)
        textView.setTextColor(resolveColor(textView.context, ThemeAttrs.buttonText))
        textView.tag = tag
        addView(textView)
    }

    /**
     * Only buttons that already exist get the listener, so call this after the last addButton; any
     * button added later has no listener.
     */
    fun setListener(listener: OnClickListener) {
        children.forEach { subview -> subview.setOnClickListener(listener) }
    }

    /**
     * Resolves the string resource and passes it to the text overload.
     */
    fun addButton(@StringRes resId: Int, tag: String) {
        addButton(context.getString(resId), tag)
    }
}
