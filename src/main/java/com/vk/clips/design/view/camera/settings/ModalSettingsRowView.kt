/*
 * A two-line settings row that wraps a VkCell, with the title on top and the hint as the subtitle.
 * Both values can come from XML attributes or be set in code, and each setter rebuilds the cell's
 * middle section.
 */
package com.vk.clips.design.view.camera.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.core.view.components.cell.VkCell
import i18n.I18N
import settings.SettingsStyleables

class ModalSettingsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val cell = VkCell(context)

    var title: String = ""
        set(value) {
            field = value
            updateContent()
        }

    var hint: String = ""
        set(value) {
            field = value
            updateContent()
        }

    init {
        addView(cell)

        val attributes = context.obtainStyledAttributes(attrs, SettingsStyleables.ModalSettingsRowView, 0, 0)
        // Assigning through the property setters triggers updateContent; if neither attribute is
        // present, no setter runs and the cell stays empty until title or hint is set in code.
        attributes.getString(SettingsStyleables.ModalSettingsRowView_title)?.let { title = it }
        attributes.getString(SettingsStyleables.ModalSettingsRowView_hint)?.let { hint = it }
        attributes.recycle()
    }

    private fun updateContent() {
        // Both lines are always passed, so an empty hint still yields a subtitle with empty text.
        cell.setMiddle(
            VkCell.Middle.create(
                title = VkCell.Middle.Title(I18N.fromString(title)),
                subTitle = VkCell.Middle.Subtitle(I18N.fromString(hint))
            )
        )
    }
}
