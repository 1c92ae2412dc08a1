package com.vk.dratavan.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout whose content the user drags away to close it; the content tells through [Swipeable]
 * when a drag belongs to the layout rather than to the content itself.
 */
abstract class AbstractSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told by the layout about its navigation (the screen that hosts it). */
    interface NavigationCallback

    var navigationCallback: NavigationCallback? = null

    /** Brings the content in (the opening animation of the concrete layout). */
    abstract fun open()

    /** Content that scrolls by itself and hands over the drags it can't use. */
    interface Swipeable {
        fun isPullingVertically(): Boolean
        fun isSwipingHorizontally(): Boolean
    }
}
