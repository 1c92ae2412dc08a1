/*
 * Shows a countdown as two-digit day, hour, minute and second fields in an inflated constraint
 * layout. updateTime fills fields only from the largest non-zero unit down and hides the groups of
 * larger units that are zero, so leading zero units vanish. Inflation, view binding and the
 * edit-mode preview run in declaration order, so that order must be kept.
 */
package com.vk.dratavan.live.views.timer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import dratavan.Ids
import dratavan.Layouts
import viewext.bindView

class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    // The layout has to be inflated before the views below are looked up
    init {
        LayoutInflater.from(context).inflate(Layouts.liveTimer, this, true)
    }

    private val daysView: TextView = bindView(Ids.timerDays)
    private val hoursView: TextView = bindView(Ids.timerHours)
    private val minutesView: TextView = bindView(Ids.timerMinutes)
    private val secondsView: TextView = bindView(Ids.timerSeconds)
    private val daysGroup: Group = bindView(Ids.timerDaysGroup)
    private val hoursGroup: Group = bindView(Ids.timerHoursGroup)
    private val minutesGroup: Group = bindView(Ids.timerMinutesGroup)

    /**
     * In the layout editor, sample values make every group visible.
     */
    init {
        if (isInEditMode) {
            updateTime(365, 23, 59, 59)
        }
    }

    /**
     * A value of zero or less counts as absent for its unit. For example, (0, 0, 5, 7) sets
     * minutes to "05" and seconds to "07" and hides days and hours, while a zero below a present
     * unit, as in (2, 0, 0, 9), still shows "00".
     */
    fun updateTime(days: Int, hours: Int, minutes: Int, seconds: Int) {
        val hasDays = days > 0
        val hasMinutes = minutes > 0
        val hasHours = hours > 0

        when {
            hasDays -> {
                secondsView.text = "%02d".format(seconds)
                minutesView.text = "%02d".format(minutes)
                hoursView.text = "%02d".format(hours)
                daysView.text = "%02d".format(days)
            }
            hasHours -> {
                secondsView.text = "%02d".format(seconds)
                minutesView.text = "%02d".format(minutes)
                hoursView.text = "%02d".format(hours)
            }
            hasMinutes -> {
                secondsView.text = "%02d".format(seconds)
                minutesView.text = "%02d".format(minutes)
            }
            else -> {
                secondsView.text = "%02d".format(seconds)
            }
        }

        // A group stays visible whenever any larger unit is present, matching the fields filled
        // above.
        daysGroup.visibility = if (hasDays) View.VISIBLE else View.GONE
        hoursGroup.visibility = if (hasHours || hasDays) View.VISIBLE else View.GONE
        minutesGroup.visibility = if (hasMinutes || hasHours || hasDays) View.VISIBLE else View.GONE
    }

    companion object {
    }
}
