package com.vk.core.view.components.divider

import android.content.Context
import android.util.AttributeSet

/**
 * Customizable separator [View].
 *
 */
open class VkSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkDivider(context, attrs, defStyleAttr)
