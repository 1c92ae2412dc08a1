/*
 * Wraps a radio button in a frame that acts as a Checkable, with its own listener that reports
 * whether each change came from the user. The inner button is not clickable; taps reach the frame,
 * and performClick forwards them to the button, whose change listener reports fromUser true.
 * setChecked and toggle detach that listener while they change the state, then report fromUser
 * false themselves. Text size, color and title come from styled attributes, and onSessionEnded
 * resolves the text color attribute again for the current theme.
 */
package com.vk.im.ui.views.settings

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import app.im.ui.R
import app.ui3.getAttrColor
import com.vk.core.util.Screen
import app.state.AppContextProvider
import app.state.LifecycleListener

class RadioButtonSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    Checkable, LifecycleListener {
    var onCheckedChangeListener: OnCheckedChangeListener? = null
    private val button = AppCompatRadioButton(context)
    private val checkedChangeListener = ButtonCheckedListener()
    private val themeResolver = AppContextProvider
    /**
     * Theme attribute id, not a color, that onSessionEnded resolves again; it falls back to
     * radio_button_text.
     */
    private var textColor: Int = 0

    override fun isChecked(): Boolean = button.isChecked

    /**
     * Detaching the listener first stops ButtonCheckedListener from also reporting this change as
     * fromUser true. The outside listener is called even when the value did not change.
     */
    override fun setChecked(value: Boolean) {
        button.setOnCheckedChangeListener(null)
        button.isChecked = value
        onCheckedChangeListener?.onCheckedChanged(this, button.isChecked, false)
        button.setOnCheckedChangeListener(checkedChangeListener)
    }

    init {
        button.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        button.setPadding(PADDING, 0, PADDING, 0)
        // The frame takes the taps instead (isClickable below), so every click goes through
        // performClick.
        button.isClickable = false
        run {
            val a =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.RadioButtonSettingsView,
                    defStyleAttr,
                    defStyleRes
                )
            // The default size of 16sp is converted to pixels for the current display.
            button.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(
                    R.styleable.RadioButtonSettingsView_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
                )
            )
            button.setTextColor(a.getColor(R.styleable.RadioButtonSettingsView_textColor, getAttrColor(context, R.attr.radio_button_text)))
            button.text = a.getString(R.styleable.RadioButtonSettingsView_title)
            // Falls back to radio_button_text when attrs is null or when the lookup yields null.
            textColor = attrs?.let {
                themeResolver.getAttributeResource(it, "rbsv_textColor")
            } ?: R.attr.radio_button_text
            a.recycle()
        }
        isClickable = true
        addView(button)
        button.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun performClick(): Boolean {
        // The button's performClick checks the radio button and fires ButtonCheckedListener with
        // fromUser true, while a radio button that is already checked stays checked.
        // super.performClick then runs this view's own click listener.
        button.performClick()
        return super.performClick()
    }

    // Applies the current theme to the button and its text color.
    override fun onSessionEnded() {
        themeResolver.applyTheme(button)
        button.setTextColor(themeResolver.resolveColor(textColor))
    }

    override fun toggle() {
        // Works like setChecked but flips the current state, so it also reports fromUser false.
        button.setOnCheckedChangeListener(null)
        button.isChecked = !button.isChecked
        onCheckedChangeListener?.onCheckedChanged(this, button.isChecked, false)
        button.setOnCheckedChangeListener(checkedChangeListener)
    }

    fun setText(text: String) {
        button.text = text
    }

    fun setTextSize(size: Int) {
        // The size is given in pixels, unlike the 16sp default.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(buttonView: RadioButtonSettingsView, isChecked: Boolean, fromUser: Boolean)
    }

    /**
     * While this listener is attached, only changes the button makes itself reach it, so they are
     * reported as coming from the user.
     */
    private inner class ButtonCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            onCheckedChangeListener?.onCheckedChanged(this@RadioButtonSettingsView, isChecked, true)
        }
    }

    companion object {
        /**
         * Horizontal padding of the inner button, converted once when the companion object is
         * initialised.
         */
        private val PADDING = Screen.dp(12)
    }
}
