/*
 * Top bar view whose initialMode defaults to Regular and whose transformFraction defaults to 0f.
 * Both overrides are final, so subclasses cannot override them again.
 */
package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet

@Suppress("ViewConstructor")
open class VkRegularTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkTransitionTopBar(context, attrs, defStyleAttr) {
    final override var initialMode: VkTopBar.Mode = VkTopBar.Mode.Regular
    final override var transformFraction: Float = 0f
}
