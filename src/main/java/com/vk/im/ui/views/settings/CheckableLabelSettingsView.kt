/*
 * Adds a check mark icon to a label settings row and makes the row behave as a checkable item. The
 * icon is created hidden and tinted from the check_tint style attribute, black by default. It is
 * appended after the inherited children, and its visibility tracks the checked flag. Every state
 * change goes through flipChecked, which inverts the flag, tells the listener whether the change
 * came from a click, and then shows or hides the icon. A colour passed to setTint is remembered so
 * that applyTheme can apply it again for the new theme.
 */
package com.vk.im.ui.views.settings

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.vk.common.view.settings.Checkable
import com.vk.core.ui.themes.ThemeUtils
import com.vk.extensions.getVisibleRect
import com.vk.extensions.setTint
import com.vk.extensions.setVisible
import app.holder2.Attr
import app.holder2.Styleable

class CheckableLabelSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LabelSettingsView(context, attrs, defStyleAttr, defStyleRes), Checkable {

    /**
     * Holds the last colour passed to setTint and is null until then, in which case applyTheme
     * keeps the tint read from attributes.
     */
    private var tint: Int? = null

    private val checkIcon =
            AppCompatImageView(context, null, Attr.IMViewsAppCompatImageViewStyle).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
    private var checked: Boolean = false
    private var checkedListener: Checkable.OnCheckedChangeListener? = null

    init {
        context.obtainStyledAttributes(attrs, Styleable.CheckableLabelSettingsView, defStyleAttr, defStyleRes).apply {
            checkIcon.setTint(getColor(Styleable.CheckableLabelSettingsView_check_tint, Color.BLACK))
            checkIcon.setVisible(false)
            addView(checkIcon)
        }.recycle()
    }

    override fun isChecked(): Boolean = checked

    /**
     * This is a programmatic toggle, so it is reported to the listener with fromUser false,
     * whichever way the state flips.
     */
    override fun toggle() = flipChecked(false)

    override fun setChecked(checked: Boolean) = setCheckedAndNotify(checked, false)

    override fun setOnCheckedChangeListener(listener: Checkable.OnCheckedChangeListener?) {
        checkedListener = listener
    }

    /**
     * A click only checks the row: on a row that is already checked, setCheckedAndNotify returns
     * early, so the state does not change and the listener is not called, while the click still
     * goes on to the inherited handling.
     */
    override fun performClick(): Boolean {
        setCheckedAndNotify(true, true)
        return super.performClick()
    }

    override fun applyTheme() {
        super.applyTheme()
        tint?.let(this::setTint)
    }

    fun getCheckIconVisibleRect(): Rect = checkIcon.getVisibleRect()

    fun setTint(color: Int) {
        tint = color
        // The raw colour is stored while the icon gets the result of ThemeUtils.getScopedColor, so
        // applyTheme can repeat that mapping from the raw value.
        checkIcon.setTint(ThemeUtils.getScopedColor(color))
    }

    private fun flipChecked(fromUser: Boolean) {
        checked = !checked
        // The listener runs before the icon is updated, so during the callback isChecked already
        // returns the new value while the icon still shows the old state.
        checkedListener?.onCheckedChanged(this, checked, fromUser)
        checkIcon.setVisible(checked)
    }

    private fun setCheckedAndNotify(checked: Boolean, fromUser: Boolean) {
        // Skipping equal values matters because flipChecked only inverts; without this check, a
        // repeated setChecked(true) would uncheck the row.
        if (this.checked == checked) {
            return
        }
        flipChecked(fromUser)
    }
}
