/*
 * Round PIN dot whose background drawable and tint follow a DotState. setState stores the state,
 * then applyState picks the drawable and calls updateColor. applyTheme reruns updateColor alone,
 * recoloring without swapping drawables.
 */
package ui.pin

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.vk.core.ui.themes.Themable
import com.vk.core.util.Screen
import com.vk.pin.views.dots.PinDotsView.DotState
import pinresources.PinDotColors
import pinresources.PinDotDrawables
import themeutils.ThemeColors

open class PinDotView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), Themable {

    /**
     * No applyState runs at construction, so background stays unset until setState; before that,
     * applyTheme only reaches the Idle branch, whose safe cast skips the missing drawable.
     */
    private var state: DotState = DotState.Idle

    open fun setState(state: DotState) {
        this.state = state
        applyState(state)
    }

    open fun drawableFor(state: DotState): Drawable {
        val resId = when (state) {
            DotState.Idle -> PinDotDrawables.idle
            else -> PinDotDrawables.filled
        }
        return ThemeColors.getDrawable(context, resId)
    }

    open fun colorFor(state: DotState): Int {
        val resId = when (state) {
            DotState.Error -> PinDotColors.error
            DotState.Success -> PinDotColors.success
            else -> PinDotColors.neutral
        }
        return resId
    }

    fun applyState(state: DotState) {
        background = drawableFor(state)
        updateColor(state)
    }

    /**
     * Idle adds a 2dp stroke if the background is a GradientDrawable; other states tint the whole
     * drawable with SRC_IN. For example, Error tints the filled drawable with the resolved error
     * color.
     */
    open fun updateColor(state: DotState) {
        val color = ThemeColors.resolveColor(context, colorFor(state))
        when (state) {
            DotState.Idle -> {
                (background as? GradientDrawable)?.setStroke(Screen.dp(2), color)
            }

            else -> {
                // Mutating first keeps the filter off state shared with other drawables from the
                // same resource.
                background.mutate()
                background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    override fun applyTheme() {
        updateColor(state)
    }
}
