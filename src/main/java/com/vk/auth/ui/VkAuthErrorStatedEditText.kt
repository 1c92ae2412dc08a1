package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.vk.tv.R

/**
 * The sign-in screens' text field: its background shows whether its content was refused.
 */
open class VkAuthErrorStatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    fun setErrorState(error: Boolean) {
        setBackgroundResource(if (error) R.drawable.vk_auth_bg_edittext_error else R.drawable.vk_auth_bg_edittext)
    }
}
