/*
 * A horizontal pair of ripple-backed text views that drive a DateTimePicker. The picker starts one
 * day after the current server time. Callers read and set the time in whole Unix seconds.
 */
package com.vk.poll.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.datetime.DateTimePicker
import com.vk.core.extensions.getActivity
import com.vk.core.network.ServerTimeManager
import pollres.PollIds
import pollres.PollLayouts
import pollres.PollStrings

public class PollTimePickerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val leftView: TextView
    private val rightView: TextView
    private val picker: DateTimePicker

    init {

        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(PollLayouts.timePickerView, this)
        leftView = findViewById(PollIds.pickerLeft)
        rightView = findViewById(PollIds.pickerRight)
        leftView.background = PollDrawables.createBackground(context)
        rightView.background = PollDrawables.createBackground(context)
        // The context must resolve to an AppCompatActivity, or the cast throws. The two long
        // values are 300000 ms (5 minutes) and 2592000000 ms (30 days).
        picker = DateTimePicker(
                leftView,
                rightView,
                context.getActivity() as AppCompatActivity,
                true,
                5 * 60 * 1000L,
                30 * 24 * 60 * 60 * 1000L,
                context.getString(PollStrings.dateTimeTitle),
                context.getString(PollStrings.dateTimeSubtitle))
        // Server milliseconds are divided by 1000 to get seconds, and then 86400 (one day) is
        // added; for example, 1000000000000 ms becomes 1000086400.
        picker.setTimeInSeconds((ServerTimeManager.currentServerTimeMillis() / 1000).toInt() + 24 * 60 * 60)
    }

    public fun getUnixTime(): Long {
        // Integer division drops the sub-second part, so 1700000000999 ms gives 1700000000.
        return picker.getCalendar().timeInMillis / 1000
    }

    public fun setUnitTime(unixTimeInSeconds: Long) {
        // toInt keeps only the low 32 bits, so values above Int.MAX_VALUE wrap around.
        picker.setTimeInSeconds(unixTimeInSeconds.toInt())
    }
}
