/*
 * A centered horizontal row, inflated from reward_cost, that shows a point image next to a
 * formatted count. Assigning count rewrites the text view. Assigning isAvailable sets the row's
 * alpha. setImagePoint loads the point image over a tinted placeholder.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import live.sollevel.commonui.views.base.BaseRewardCost
import live.sollevel.commonui.R
import kotlin.lazy
import com.vk.core.util.CountFormatter
import com.vk.core.util.ViewUtils

class RewardCost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRewardCost(context, attrs, defStyleAttr) {

    /**
     * The lookups are lazy, so they run only on first use, after init has inflated the layout into
     * this view.
     */
    private val countView by lazy { findViewById<View>(R.id.count) as TextView }
    private val point by lazy { findViewById<View>(R.id.point) as ImageView }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        inflate(
            context,
            R.layout.reward_cost,
            this
        )
    }

    override var count: Int = 0
        set(value) {
            field = value
            setupCount(CountFormatter.format(value))
        }

    /**
     * The initial false does not run the setter, so alpha keeps its default until isAvailable is
     * first assigned.
     */
    override var isAvailable: Boolean = false
        set(value) {
            field = value
            if (value) {
                alpha = 1f
            } else {
                val typedValue = TypedValue()
                // reward_alpha is read as a raw float through TypedValue, with references
                // resolved.
                resources.getValue(R.dimen.reward_alpha, typedValue, true)
                alpha = typedValue.float
            }
        }

    override fun setImagePoint(url: String, colorId: Int) {
        // If ic_point is missing, the placeholder is null. Otherwise it is wrapped and tinted with
        // the color resolved from colorId, and it shows until Glide finishes loading url.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_point)
            ?.let { value -> DrawableCompat.wrap(value) }
            ?.let { value -> ViewUtils.tint(value, context.getColor(colorId)) }

        Glide.with(point)
            .load(url)
            .placeholder(drawable)
            .into(point)
    }

    private fun setupCount(count: String) {
        countView.text = count
    }
}
