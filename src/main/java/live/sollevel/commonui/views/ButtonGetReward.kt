/*
 * Reward button with a points counter and icon, inflated in init and looked up lazily afterwards.
 * Its loading flag hides the counter and icon and passes loading to the inner button. Its
 * availability enables or disables the inner button and dims the whole view.
 */
package live.sollevel.commonui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.lazy
import live.sollevel.commonui.views.base.BaseButtonGetReward
import loading.setLoading
import res.Colors
import res.Dimens
import res.Ids
import res.Layouts
import res.Strings
import uiext.setOnClickAction

class ButtonGetReward @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButtonGetReward(context, attrs, defStyleAttr) {

    override var count: Int = 0
        set(value) {
            field = value
            // The value is passed as the format argument of the pointsCount string resource.
            points.text = context.getString(Strings.pointsCount, value)
        }

    override var isLoading = false
        set(value) {
            field = value
            points.isVisible = !value
            pointsImage.isVisible = !value
            getReward.setLoading(value)
        }

    private val pointsImage: ImageView by lazy { findViewById(Ids.pointsImage) }
    private val points: TextView by lazy { findViewById(Ids.points) }
    private val getReward: UiButton by lazy { findViewById(Ids.button) }

    init {
        inflate(context, Layouts.buttonGetReward, this)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setAvailabilityAndImage(isAvailable: Boolean, url: String) {
        getReward.isEnabled = isAvailable
        // The disabled alpha is read as a float dimension resource. The view's own alpha, not a
        // TypedValue field, is set to 1 when available and to that float otherwise.
        TypedValue().also { resources.getValue(Dimens.disabledAlpha, it, true) }.run {
            alpha = if (isAvailable) 1f else float
        }
        // The tint is the same color in both states, so the disabled look comes from the alpha and
        // the inner button's enabled state.
        getReward.backgroundTintList = ColorStateList.valueOf(context.getColor(Colors.rewardButtonTint))
    }

    /**
     * This lambda overload sends clicks to the inner button only, not to the container.
     */
    override fun setOnClickListener(onClick: () -> Unit) {
        getReward.setOnClickAction { onClick() }
    }
}
