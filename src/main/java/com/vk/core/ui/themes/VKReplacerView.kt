package com.vk.core.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A place in a layout for a view set up later (an image, an avatar): [view] is the view standing in
 * it, the first child once one is added, this frame until then.
 */
open class VKReplacerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val view: View get() = getChildAt(0) ?: this
}
