/*
 * Adds nothing to VkUserStack; it only passes the three view constructor arguments through.
 */
package com.vk.core.view.components.user.stack

import android.content.Context
import android.util.AttributeSet

open class VkMiniUserStack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkUserStack(context, attrs, defStyleAttr)
