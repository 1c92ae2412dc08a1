/*
 * Shows one prediction option as a compound view inflated into this ConstraintLayout: percent,
 * points, a coefficient, a color theme and optional vote controls. Each public property setter
 * stores its value and pushes it straight to child views, which are resolved by id through uiLazy.
 * Property defaults are written to the backing fields without running the setters, so the inflated
 * layout keeps its own values until each property is first assigned. Order matters: a non-null
 * pointsDrawable stops decisionType from tinting the points icons.
 */
package live.sollevel.commonui.prediction

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.progressindicator.LinearProgressIndicator
import live.sollevel.commonui.R
import tinting.tintCompoundDrawables
import viewutils.formatCount
import viewutils.refreshCompoundDrawables

public class DecisionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    public var percent: Int = 0
        set(value) {
            field = value
            setupPercent(value)
        }

    public var points: Long = 0
        set(value) {
            field = value
            // Points are shown as text from formatCount, not as the raw number.
            setupPoints(value.formatCount())
        }

    /**
     * While this is non-null, decisionType colors are no longer applied to pointsIcon or the
     * votePoints drawable.
     */
    public var pointsDrawable: Drawable? = null
        set(value) {
            field = value
            setupPointsDrawable(value)
        }

    public var decisionType: DecisionType = DecisionType.GREEN
        set(value) {
            field = value
            setupDecisionType(value)
        }

    public var coef: Float = 1f
        set(value) {
            field = value
            setupCoef(value)
        }

    public var canVote: Boolean = true
        set(value) {
            field = value
            setupCanVote(value)
        }

    private val container by uiLazy<ConstraintLayout>(R.id.container)
    private val pointsIcon by uiLazy<ImageView>(R.id.pointsIcon)

    public val title: TextView by uiLazy<TextView>(R.id.title)
    public val pointsCount: TextView by uiLazy<TextView>(R.id.pointsCount)

    private val votePoints by uiLazy<TextView>(R.id.votePoints)
    private val progressIndicator by uiLazy<LinearProgressIndicator>(R.id.progressIndicator)
    private val voteButton by uiLazy<TextView>(R.id.voteButton)
    private val percentView by uiLazy<TextView>(R.id.percent)
    private val decisionIcon by uiLazy<ImageView>(R.id.decisionIcon)
    private val coefIcon by uiLazy<ImageView>(R.id.coefIcon)
    private val coefText by uiLazy<TextView>(R.id.coefText)
    public val usersCount by uiLazy<TextView>(R.id.usersCount)
    private val usersIcon by uiLazy<ImageView>(R.id.usersCountIcon)
    public val voteLayout by uiLazy<LinearLayout>(R.id.voteLayout)

    init {
        // The layout must be inflated before any uiLazy view is read, which every setter does.
        inflate(context, R.layout.livecommonui_decision_view, this)
    }

    private fun setupCanVote(value: Boolean) {
        voteLayout.visibility = if (value) View.VISIBLE else View.GONE
        // Cloning copies the container's current constraints, so applyTo changes only the progress
        // bar's bottom link.
        val set = ConstraintSet()

        // The progress bar sits above the vote layout while voting is possible, otherwise at the container bottom.
        set.clone(container)
        if (value) {
            set.connect(
                R.id.progressIndicator,
                ConstraintSet.BOTTOM,
                R.id.voteLayout,
                ConstraintSet.TOP,
                context.resources.getDimensionPixelSize(R.dimen.livecommonui_decision_view_progress_margin_horizontal),
            )
        } else {
            set.connect(
                R.id.progressIndicator,
                ConstraintSet.BOTTOM,
                R.id.container,
                ConstraintSet.BOTTOM,
                0,
            )
        }
        set.applyTo(container)
    }

    private fun setupCoef(value: Float) {
        // Zero skips the format string. A whole value such as 2f is formatted as "2", and a
        // fractional value such as 1.5f as "1.5".
        coefText.text = if (value == 0f) {
            "0"
        } else if (value % 1 == 0f) {
            resources.getString(R.string.livecommonui_decision_view_coef, value.toInt().toString())
        } else {
            resources.getString(R.string.livecommonui_decision_view_coef, value.toString())
        }
    }

    /**
     * One color resource is used twice: as a single color for text and the indicator, and as a
     * state list for tints.
     */
    private fun setupDecisionType(type: DecisionType) {
        decisionIcon.setImageResource(type.iconRes)
        val colorInt = context.getColor(type.colorRes)
        val colorStateList = context.getColorStateList(type.colorRes)
        title.setTextColor(colorInt)
        percentView.setTextColor(colorInt)
        // A custom points drawable keeps its own colors, so its tint is left alone.
        if (pointsDrawable == null) {
            pointsIcon.imageTintList = colorStateList
        }
        progressIndicator.setIndicatorColor(colorInt)
        if (pointsDrawable == null) {
            votePoints.tintCompoundDrawables(colorStateList)
        }
        voteButton.backgroundTintList = colorStateList
        coefIcon.imageTintList = colorStateList
        usersIcon.imageTintList = colorStateList
    }

    private fun setupPercent(value: Int) {
        // The same value drives both the bar and the label, so they stay in step.
        progressIndicator.progress = value
        percentView.text = resources.getString(R.string.livecommonui_decision_view_percent, value.toString())
    }

    private fun setupPoints(value: String) {
        votePoints.text = value
    }

    /**
     * Assigning null removes the icons and leaves them untinted. The theme tint comes back only on
     * the next decisionType assignment.
     */
    private fun setupPointsDrawable(value: Drawable?) {
        pointsIcon.setImageDrawable(value)
        // Clearing the tint lets the supplied drawable keep its own colors.
        pointsIcon.imageTintList = null
        // The drawable goes at the start of votePoints at its intrinsic size.
        votePoints.setCompoundDrawablesWithIntrinsicBounds(value, null, null, null)
        votePoints.tintCompoundDrawables(null)
        votePoints.refreshCompoundDrawables()
    }
}
