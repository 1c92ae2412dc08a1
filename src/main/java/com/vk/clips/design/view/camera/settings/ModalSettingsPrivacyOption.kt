/*
 * A single selectable option row that wraps a VkCell, with the title in the middle and a checked
 * checkbox on the right shown only while isCheckVisible is true. Changing the title or
 * isCheckVisible rebuilds both cell sections through updateContent, so the cell follows the
 * current state. The title can come from an XML attribute, a string resource id or a plain string.
 */
package com.vk.clips.design.view.camera.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.core.view.components.cell.VkCell
import i18n.I18N
import settings.SettingsIds
import settings.SettingsStyleables

class ModalSettingsPrivacyOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val cell = VkCell(context).apply {
        id = SettingsIds.modal_settings_option_cell
    }

    private var title: I18N = I18N.fromString("")

    var isCheckVisible: Boolean = false
        set(value) {
            field = value
            updateContent()
        }

    init {
        addView(cell)

        // If the title attribute is missing, getString returns null and the title stays empty;
        // recycle releases the TypedArray once it has been read.
        val attributes = context.obtainStyledAttributes(attrs, SettingsStyleables.ModalSettingsPrivacyOption, 0, 0)
        attributes.getString(SettingsStyleables.ModalSettingsPrivacyOption_title)?.let { setTitle(it) }
        attributes.recycle()

        // Runs even when setTitle already ran, so the cell is filled when no title attribute was
        // given.
        updateContent()
    }

    private fun updateContent() {
        cell.setMiddle(
            VkCell.Middle.create(
                title = VkCell.Middle.Title(title),
            )
        )
        cell.setRight(
            if (isCheckVisible) {
                // The checkbox is always drawn checked; only its presence marks the chosen option.
                VkCell.Right.create(
                    extraAction = VkCell.Right.ExtraAction.Checkbox(
                        isChecked = true
                    )
                )
            } else {
                // Passing null clears the right section, so hiding the check removes the checkbox
                // instead of unchecking it.
                null
            }
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // ViewGroup.setEnabled does not reach the children, so the state is passed on to the inner
        // cell by hand.
        cell.isEnabled = enabled
    }

    fun setTitle(title: Int) {
        this.title = I18N.fromRes(title)
        updateContent()
    }

    fun setTitle(title: String) {
        this.title = I18N.fromString(title)
        updateContent()
    }
}
