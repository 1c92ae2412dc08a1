/*
 * Base for tab views built on a FrameLayout: subclasses must show a selected state and accept
 * label text.
 */
package com.vk.tab.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun setTabSelected(selected: Boolean)

    abstract fun setText(text: CharSequence)
}
