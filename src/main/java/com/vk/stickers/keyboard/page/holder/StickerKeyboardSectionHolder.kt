/*
 * Shows a section header: init tints the background once, and bind only sets the title from the
 * item's note.
 */
package com.vk.stickers.keyboard.page.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import attrs.ThemeAttrs
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ColorUtils
import com.vk.stickers.keyboard.page.KeyboardNoteViewItem
import app.resources.LayoutResIds
import app.resources.StringResIds

class StickerKeyboardSectionHolder(group: ViewGroup) : BaseStickersHolder<KeyboardNoteViewItem>(StringResIds.sectionHeader, group) {

    private val titleView: TextView = itemView.findViewById(LayoutResIds.sectionTitle)
    private val backgroundView: View = itemView.findViewById(LayoutResIds.sectionBackground)

    init {
        // The themed section color gets alpha 0.4. It is read once per holder, so it reflects the
        // theme at the time the holder was created.
        backgroundView.setBackgroundColor(ColorUtils.setAlphaComponent(ThemeUtils.getColor(context, ThemeAttrs.sectionBackgroundColor), 0.4f))
    }

    override fun bind(item: KeyboardNoteViewItem) {
        titleView.text = item.note
    }
}
