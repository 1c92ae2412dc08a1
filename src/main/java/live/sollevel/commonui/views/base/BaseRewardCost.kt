/*
 * Abstract linear layout contract for showing a reward's cost: subclasses hold availability and
 * count, and set the point image from a URL and a color resource.
 */
package live.sollevel.commonui.views.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorRes

abstract class BaseRewardCost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract var isAvailable: Boolean
    abstract var count: Int
    abstract fun setImagePoint(url: String, @ColorRes colorId: Int)
}
