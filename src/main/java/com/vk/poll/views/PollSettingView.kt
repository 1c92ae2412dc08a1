/*
 * A horizontal settings row that pairs a title with a checkbox. A tap anywhere on the row toggles
 * the checkbox, and the title comes from the pollSettingTitle XML attribute. A change in checked
 * state, whether it comes from the row or from the box, reaches the lambda set through
 * setOnCheckedChangeListener.
 */
package com.vk.poll.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import pollres.PollDrawableIds
import pollres.PollIds
import pollres.PollLayouts
import pollres.PollStyleables

public class PollSettingView : LinearLayout {

    private val titleView: TextView
    private val checkBox: CheckBox

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
        setBackgroundResource(PollDrawableIds.settingBackground)
        LayoutInflater.from(context).inflate(PollLayouts.settingView, this)
        checkBox = findViewById(PollIds.checkBox)
        titleView = findViewById(PollIds.settingTitle)
        // Flipping isChecked here also fires any checked-change listener, just as tapping the box
        // does.
        setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
        // The TypedArray must be recycled, and the finally block does this even when reading the
        // title throws.
        val array = context.theme.obtainStyledAttributes(attrs, PollStyleables.pollSetting, 0, 0)
        try {
            // When the attribute is missing, getString returns null and the title shows as empty.
            titleView.text = array.getString(PollStyleables.pollSettingTitle)
        } finally {
            array.recycle()
        }
    }

    /**
     * If this changes the state, CompoundButton also calls the checked-change listener.
     */
    public fun setChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    public fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        checkBox.setOnCheckedChangeListener { _, checked -> listener(checked) }
    }

    /**
     * Every call sets the row's click listener again, whatever the flag is. While the row is
     * enabled, row taps flip the checkbox, as do taps on the checkbox itself.
     */
    public fun setEnabledState(isEnabled: Boolean) {
        checkBox.isEnabled = isEnabled
        // A disabled row does not dispatch taps, so its click listener stays set but never fires.
        this.isEnabled = isEnabled
        titleView.isEnabled = isEnabled
        setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
    }
}
