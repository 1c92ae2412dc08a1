/*
 * Wraps each indicator drawable set on this tab layout, null included, in a TabIndicatorDrawable
 * built with the layout before passing it to the base class. The override is final, so subclasses
 * keep the wrapping.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

/**
 * Кастомный Tabs Layout по умолчанию.
 */
open class VkDefaultTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkTabLayout(context, attrs, defStyleAttr) {

    final override fun setSelectedTabIndicator(tabIndicator: Drawable?) {
        super.setSelectedTabIndicator(TabIndicatorDrawable(this, tabIndicator))
    }
}
