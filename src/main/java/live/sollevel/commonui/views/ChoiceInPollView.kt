/*
 * Card showing one poll choice: its title, optional check and winner icons, a selection overlay,
 * and a proportion bar whose width follows a guideline, with a percentage text. Views are looked
 * up lazily after init inflates the layout. setStatisticInfo shows the bar and text, and
 * hideStatisticInfo hides them again.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import kotlin.lazy
import live.sollevel.commonui.R.color as Colors
import live.sollevel.commonui.R.id as Ids
import live.sollevel.commonui.R.layout as Layouts
import live.sollevel.commonui.R.string as Strings
import live.sollevel.commonui.formatCount

class ChoiceInPollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Only toggles the selection overlay; the check and winner icons are set through their own
     * methods.
     */
    var isChoiceSelected: Boolean = false
        set(value) {
            field = value
            selectedBackground.isVisible = value
        }

    private val proportionBackground: View by lazy { findViewById(Ids.proportionBackground) }
    private val proportionGuideline: Guideline by lazy { findViewById(Ids.proportionGuideline) }
    private val selectedBackground: View by lazy { findViewById(Ids.selectedBackground) }
    private val winIcon: ImageView by lazy { findViewById(Ids.winIcon) }
    private val title: TextView by lazy { findViewById(Ids.title) }
    private val checkIcon: ImageView by lazy { findViewById(Ids.checkIcon) }
    private val statistic: TextView by lazy { findViewById(Ids.statistic) }

    init {
        inflate(context, Layouts.choiceInPoll, this)
    }

    fun setWinnerState(isWinner: Boolean) {
        winIcon.isVisible = isWinner
        // Both branches set a color, so a view that was a winner switches back correctly when
        // reused.
        proportionBackground.setBackgroundColor(
            if (isWinner) {
                context.getColor(Colors.winnerProportion)
            } else {
                context.getColor(Colors.defaultProportion)
            }
        )
    }

    fun setCheckIcon(isCheckIconNeeded: Boolean) {
        checkIcon.isVisible = isCheckIconNeeded
    }

    fun hideStatisticInfo() {
        proportionBackground.isVisible = false
        statistic.isVisible = false
    }

    fun setTitle(choiceTitle: String) {
        title.text = choiceTitle
    }

    /**
     * proportion is a fraction from 0 to 1, used both as the guideline percent that sizes the bar
     * and for the shown percentage.
     */
    fun setStatisticInfo(proportion: Float, needFullInfo: Boolean, votesCount: Int = 0) {
        proportionBackground.isVisible = true
        statistic.isVisible = true
        proportionGuideline.setGuidelinePercent(proportion)
        // Truncates rather than rounds: 0.427 gives 42.7, shown as 42.
        val proportionPercent = (proportion * 100).toInt()
        val votes = votesCount.formatCount()
        // With needFullInfo the text adds the formatted vote count, otherwise only the percent;
        // votesCount is 0 when omitted.
        val votesPercent = if (needFullInfo) {
            context.getString(Strings.pollStatisticFull, proportionPercent, votes)
        } else {
            context.getString(Strings.pollStatisticPercent, proportionPercent)
        }
        statistic.text = votesPercent
    }
}
