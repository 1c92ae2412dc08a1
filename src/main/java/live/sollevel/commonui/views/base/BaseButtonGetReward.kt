/*
 * Abstract frame layout contract for a get-reward button: subclasses hold loading and count state,
 * show availability with an image URL, and take a no-argument click handler.
 */
package live.sollevel.commonui.views.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseButtonGetReward @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract var isLoading: Boolean
    abstract var count: Int
    abstract fun setAvailabilityAndImage(isAvailable: Boolean, url: String)
    abstract fun setOnClickListener(block: () -> Unit)
}
