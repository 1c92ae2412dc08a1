package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The text buttons of the auth screens (sign up, forgot password...): a text view whose color may
 * be a state list, so it follows the enabled and pressed states.
 */
class VkAuthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTextColorStateList(@ColorRes colorStateListId: Int) {
        ContextCompat.getColorStateList(context, colorStateListId)?.let(::setTextColor)
    }
}
