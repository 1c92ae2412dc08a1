/*
 * Creates an AppCompat checkbox styled by the checkboxStyle theme attribute by default; type is a
 * plain property, and Unknown is its only value.
 */
package com.vk.core.view.components.checkbox

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The design system's checkbox; [type] names its look.
 */
class VkCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle,
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    var type: Type = Type.Unknown

    enum class Type {
        Unknown,
    }
}
