/*
 * Shows one option of a prediction as a ConstraintLayout card with a title, vote points,
 * coefficient, user count, percent bar and a vote row. Each public property setter stores its
 * value and then restyles the child views at once, so callers drive the card only by assignment.
 * The views are looked up lazily after the layout is inflated in init. Selection switches between
 * two layouts by rewriting constraints: a compact single-line row, and an expanded card where the
 * stats move under a two-line title. The vote row is visible only while the card is both selected
 * and votable.
 */
package live.sollevel.commonui.prediction

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.progressindicator.LinearProgressIndicator
import commonui.R
import f3.n_2
import l.a_2
import utils.DensityUtils
import utils.PointsFormatter
import utils.pulse

class DecisionMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups resolve on first access, which is always after init has inflated the layout.
     * Reading one earlier would find no view and fail the cast.
     */
    val title by lazy { findViewById<View>(R.id.title) as TextView }
    val pointsCount by lazy { findViewById<View>(R.id.points_count) as TextView }
    val usersCount by lazy { findViewById<View>(R.id.users_count) as TextView }
    val voteLayout by lazy { findViewById<View>(R.id.vote_layout) as LinearLayout }

    private val constraintLayout by lazy { findViewById<View>(R.id.container) as ConstraintLayout }
    private val pointsIcon by lazy { findViewById<View>(R.id.points_icon) as ImageView }
    private val votePoints by lazy { findViewById<View>(R.id.vote_points) as TextView }
    private val progressIndicator by lazy { findViewById<View>(R.id.progress_indicator) as LinearProgressIndicator }
    private val voteButton by lazy { findViewById<View>(R.id.vote_button) as TextView }
    private val percentView by lazy { findViewById<View>(R.id.percent) as TextView }
    private val decisionIcon by lazy { findViewById<View>(R.id.decision_icon) as ImageView }
    private val coefIcon by lazy { findViewById<View>(R.id.coef_icon) as ImageView }
    private val coefText by lazy { findViewById<View>(R.id.coef_text) as TextView }
    private val usersIcon by lazy { findViewById<View>(R.id.users_icon) as ImageView }

    /**
     * A non-null drawable replaces the points icon and stops decision-type tinting of the icon and
     * the points text. Setting it back to null clears that tint, and the tint only returns on the
     * next decisionType assignment.
     */
    var pointsDrawable: Drawable? = null
        set(value) {
            field = value
            setupPointsDrawable(value)
        }

    /**
     * Formats through PointsFormatter on every assignment, even when the value is unchanged.
     */
    var points: Long = 0L
        set(value) {
            field = value
            setupPoints(PointsFormatter.format(value))
        }

    /**
     * Expected to be a progress value for the indicator. Each assignment also replays the pulse
     * animation on the percent label.
     */
    var percent = 0
        set(value) {
            field = value
            setupPercent(value)
        }

    /**
     * Changes only when the value differs, so assigning false first does nothing. The card keeps
     * its inflated XML layout until the first true.
     */
    var isSelect: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                setupSelected(value)
            }
        }

    /**
     * Like isSelect, this reacts only to real changes. When the card is unselected, it cannot show
     * the vote row by itself.
     */
    var canVote: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                setupCanVote(value)
            }
        }

    /**
     * The setter always reapplies the colors. Assigning it after pointsDrawable keeps the custom
     * icon untinted.
     */
    var decisionType: DecisionType = DecisionType.GREEN
        set(value) {
            field = value
            setupDecisionType(value)
        }

    /**
     * Example: 0 shows "0" without the decision_coef template, 2.0 shows decision_coef with "2",
     * and 1.5 shows decision_coef with "1.5".
     */
    var coef = 1F
        set(value) {
            field = value
            setupCoef(value)
        }

    init {
        inflate(context, R.layout.view_decision_more, this)
    }

    private fun setupCanVote(canVote: Boolean) {
        // Same visibility rule as in setupSelected, so the two setters cannot disagree about the
        // vote row.
        voteLayout.setVisibility(if (canVote && isSelect) VISIBLE else GONE)
    }

    private fun setupCoef(coef: Float) {
        coefText.text = when {
            // A zero coefficient skips the string resource entirely. The check also matches -0F.
            coef == 0F -> "0"
            // A whole number is passed through toInt so that no trailing ".0" appears.
            coef % 1 == 0F -> resources.getString(R.string.decision_coef, coef.toInt().toString())
            else -> resources.getString(R.string.decision_coef, coef.toString())
        }
    }

    private fun setupDecisionType(type: DecisionType) {
        decisionIcon.setImageResource(type.iconRes())
        val color = context.getColor(type.colorRes())
        val colorStateList = context.getColorStateList(type.colorRes())
        title.setTextColor(color)
        percentView.setTextColor(color)
        // The tint is applied only when no custom points drawable is set, so that drawable keeps
        // its own colors.
        if (pointsDrawable == null) pointsIcon.imageTintList = colorStateList
        progressIndicator.setIndicatorColor(color)
        if (pointsDrawable == null) n_2.k(votePoints, colorStateList)
        voteButton.backgroundTintList = colorStateList
        // The stroke is redrawn only while the card is selected. The safe cast skips it when the
        // unselected background is not a GradientDrawable.
        if (isSelect) (constraintLayout.background as? GradientDrawable)?.setStroke(DensityUtils.dpToPx(1), colorStateList)
        coefIcon.imageTintList = colorStateList
        usersIcon.imageTintList = colorStateList
    }

    private fun setupPercent(percent: Int) {
        progressIndicator.progress = percent
        // The number goes into the decision_percent template as a string. Formatting such as the
        // percent sign comes from the resource.
        percentView.text = resources.getString(R.string.decision_percent, percent.toString())
        percentView.pulse()
    }

    private fun setupPoints(points: String) {
        votePoints.text = points
    }

    private fun setupPointsDrawable(drawable: Drawable?) {
        pointsIcon.setImageDrawable(drawable)
        // Clears any decision-type tint so the new drawable shows its own colors.
        pointsIcon.imageTintList = null
        // The same drawable also appears at the start of the points text, at its intrinsic size.
        votePoints.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        n_2.k(votePoints, null)
        votePoints.pulse()
    }

    private fun setupSelected(isSelect: Boolean) {
        if (isSelect) {
            voteLayout.setVisibility(if (canVote) VISIBLE else GONE)

            // The resource must be a GradientDrawable, because the cast here fails for any other
            // drawable type.
            val background = a_2.b(
                context,
                R.drawable.bg_decision_selected
            ) as GradientDrawable
            // Mutating gives this card its own drawable state, so setting the stroke does not
            // change other users of the same resource.
            background.mutate()
            // A 1dp stroke in the current type's color. setupDecisionType redraws it on a later
            // type change while the option stays selected.
            background.setStroke(
                DensityUtils.dpToPx(1),
                context.getColorStateList(decisionType.colorRes())
            )
            constraintLayout.background = background

            // Selected cards allow a two-line title because the stats row moves below it. In the
            // unselected state the row shares the title's line.
            title.maxLines = 2
            applySelectedConstraints()
        } else {
            voteLayout.setVisibility(GONE)
            title.maxLines = 1
            // Replacing the background drops the colored stroke, and setupDecisionType then stops
            // redrawing it.
            constraintLayout.setBackgroundResource(R.drawable.bg_decision)
            applyUnselectedConstraints()
        }
    }


    // Places the points, coefficient and users row under the title, laid out from the start edge.
    fun applySelectedConstraints() {
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints, including those set by
        // applyUnselectedConstraints. Any anchor that conflicts with this layout must therefore be
        // cleared explicitly below.
        constraintSet.clone(constraintLayout)

        // Frees the icon's bottom so the card can grow for the two-line title and the row beneath
        // it.
        constraintSet.connect(
            R.id.decision_icon,
            ConstraintSet.BOTTOM,
            ConstraintSet.UNSET,
            ConstraintSet.BOTTOM
        )
        // In this layout the title ends at the percent view, because the stats row no longer sits
        // between them.
        constraintSet.connect(
            R.id.title,
            ConstraintSet.END,
            R.id.percent,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_margin)
        )

        // Starts the stats row at the container's start edge, below the title and above the
        // progress bar.
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.START,
            R.id.container,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_margin)
        )
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.BOTTOM,
            R.id.progress_indicator,
            ConstraintSet.TOP,
            context.resources.getDimensionPixelSize(R.dimen.decision_margin)
        )
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.TOP,
            R.id.title,
            ConstraintSet.BOTTOM,
            context.resources.getDimensionPixelSize(R.dimen.decision_group_spacing)
        )
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )

        // Each following item hangs off the end of the previous one. Icon-to-text gaps use
        // decision_icon_spacing, and gaps between groups use decision_group_spacing.
        constraintSet.connect(
            R.id.points_count,
            ConstraintSet.START,
            R.id.points_icon,
            ConstraintSet.END,
            context.resources.getDimensionPixelSize(R.dimen.decision_icon_spacing)
        )

        constraintSet.connect(
            R.id.coef_icon,
            ConstraintSet.START,
            R.id.points_count,
            ConstraintSet.END,
            context.resources.getDimensionPixelSize(R.dimen.decision_group_spacing)
        )

        constraintSet.connect(
            R.id.coef_text,
            ConstraintSet.START,
            R.id.coef_icon,
            ConstraintSet.END,
            context.resources.getDimensionPixelSize(R.dimen.decision_icon_spacing)
        )

        constraintSet.connect(
            R.id.users_icon,
            ConstraintSet.START,
            R.id.coef_text,
            ConstraintSet.END,
            context.resources.getDimensionPixelSize(R.dimen.decision_group_spacing)
        )
        constraintSet.connect(
            R.id.users_count,
            ConstraintSet.START,
            R.id.users_icon,
            ConstraintSet.END,
            context.resources.getDimensionPixelSize(R.dimen.decision_icon_spacing)
        )

        // Clears every end anchor left over from the unselected chain. Without this, the items
        // would stay pulled toward the percent view and the row would not sit flush at the start.
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.points_count,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.coef_icon,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.coef_text,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.users_icon,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.users_count,
            ConstraintSet.END,
            ConstraintSet.UNSET,
            ConstraintSet.END,
            0
        )

        // Applying rewrites the constraints of the container's children in a single step.
        constraintSet.applyTo(constraintLayout)
    }

    // Places the points, coefficient and users row on the title line, chained from the percent view towards the start.
    fun applyUnselectedConstraints() {
        val constraintSet = ConstraintSet()
        // Like the selected case, this starts from the live constraints, so the start anchors from
        // the selected layout are removed below.
        constraintSet.clone(constraintLayout)

        // Pins the icon above the progress bar again, which brings the card back to its compact
        // height.
        constraintSet.connect(
            R.id.decision_icon,
            ConstraintSet.BOTTOM,
            R.id.progress_indicator,
            ConstraintSet.TOP,
            context.resources.getDimensionPixelSize(R.dimen.decision_margin)
        )
        // The title ends where the stats row begins, so it takes the remaining width on a single
        // line.
        constraintSet.connect(
            R.id.title,
            ConstraintSet.END,
            R.id.points_icon,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_margin)
        )


        // Matching the decision icon's top and bottom centers the stats row vertically on the
        // title line.
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.TOP,
            R.id.decision_icon,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.BOTTOM,
            R.id.decision_icon,
            ConstraintSet.BOTTOM,
            0
        )

        // The row is built right to left: each item's end attaches to the next item's start, and
        // users_count ends at the percent view.
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.END,
            R.id.points_count,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_icon_spacing)
        )


        constraintSet.connect(
            R.id.points_count,
            ConstraintSet.END,
            R.id.coef_icon,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_group_spacing)
        )

        constraintSet.connect(
            R.id.coef_icon,
            ConstraintSet.END,
            R.id.coef_text,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_icon_spacing)
        )

        constraintSet.connect(
            R.id.coef_text,
            ConstraintSet.END,
            R.id.users_icon,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_group_spacing)
        )
        constraintSet.connect(
            R.id.users_icon,
            ConstraintSet.END,
            R.id.users_count,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_icon_spacing)
        )

        constraintSet.connect(
            R.id.users_count,
            ConstraintSet.END,
            R.id.percent,
            ConstraintSet.START,
            context.resources.getDimensionPixelSize(R.dimen.decision_group_spacing)
        )

        // Clears the start anchors from the selected layout. Without this, each item would be held
        // at both ends and pulled between its neighbors instead of hugging the percent view.
        constraintSet.connect(
            R.id.points_icon,
            ConstraintSet.START,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.points_count,
            ConstraintSet.START,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.coef_icon,
            ConstraintSet.START,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.coef_text,
            ConstraintSet.START,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.users_icon,
            ConstraintSet.START,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.users_count,
            ConstraintSet.START,
            ConstraintSet.UNSET,
            ConstraintSet.START,
            0
        )

        // Like the selected case, this applies all the constraints at once. It is called from
        // setupSelected whenever selection turns off.
        constraintSet.applyTo(constraintLayout)
    }
}
