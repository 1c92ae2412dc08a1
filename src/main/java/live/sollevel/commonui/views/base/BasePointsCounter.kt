/*
 * Abstract horizontal counter that inflates the points_counter layout into itself and shows a
 * formatted number beside a point icon, or an infinity view in place of the number. The child
 * views are found lazily on first use, so they are only reached after init has inflated the
 * layout. Subclasses load the icon from a URL, and a drawable resource can also be set directly.
 */
package live.sollevel.commonui.views.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import commonui.R
import kotlin.lazy
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.util.CountFormatter

abstract class BasePointsCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    abstract fun setImagePoint(url: String)

    open fun setImagePoint(@DrawableRes drawableResource: Int) {
        point.setImageDrawable(AppCompatResources.getDrawable(context, drawableResource))
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.points_counter, this)
    }

    /**
     * Each set reformats the text: with isAnimationCount on, 5 shows as a plus sign before the
     * formatted 5, while 0 or a negative value shows no plus sign.
     */
    var count: Int = 0
        set(value) {
            field = value
            if (isAnimationCount) {
                countView.text = if (isAnimationCount && value > 0) {
                    "+${CountFormatter.format(value)}"
                } else {
                    CountFormatter.format(value)
                }
            } else {
                countView.text = CountFormatter.format(value)
            }
        }

    var isInfinitePoints: Boolean = false
        set(value) {
            field = value
            countView.visibility = if (value) GONE else VISIBLE
            infinity.isVisible = value
        }

    /**
     * Resizes the icon to the animated or normal dimension and, when on, tints the icon and text.
     * The text is not reformatted here, so set this before count to get the plus prefix.
     */
    var isAnimationCount: Boolean = false
        set(value) {
            field = value
            val sizePoint = context.resources.getDimensionPixelOffset(
                if (value) R.dimen.point_size_animated else R.dimen.point_size,
            )

            if (value) {
                point.imageTintList =
                    ColorStateList.valueOf(context.getColor(R.color.animated_points))
                countView.setTextColor(context.getColor(R.color.animated_points))
            }

            point.layoutParams.apply {
                width = sizePoint
                height = sizePoint
            }
            point.requestLayout()
        }

    val countView: TextView by lazy {
        findViewById<View>(R.id.count) as TextView
    }

    val point: ImageView by lazy {
        findViewById<View>(R.id.point) as ImageView
    }

    val infinity: View by lazy {
        findViewById<View>(R.id.infinity) as View
    }
}
