package com.vk.stickers.settings

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.vk.core.extensions.setVisible
import com.vk.dto.stickers.StickerStockItem

/**
 * The sticker settings screen: the packs in use, then the user's other packs. A tap on a pack in
 * use asks to turn it off, a tap on another pack turns it on; a long tap shows the pack's details.
 */
internal class SettingsView(
    private val context: Context,
    private val viewOwner: LifecycleOwner,
    private val onLaunchIntent: (SettingsAction) -> Unit,
) {
    private val progress = ProgressBar(context)
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(progress)
        addView(ScrollView(context).apply { addView(list) })
    }

    fun rootView(): View = root

    fun bind(state: SettingsViewState) {
        progress.setVisible(state.isLoading || state.state == null)
        list.removeAllViews()
        val settings = state.state ?: return
        settings.main.forEach { list.addView(packView(it)) }
        settings.modalPacks.items.forEach { list.addView(packView(it)) }
    }

    private fun packView(pack: StickerStockItem): View = TextView(context).apply {
        text = pack.title
        isFocusable = true
        alpha = if (pack.isActive) 1f else 0.5f
        setOnClickListener { onLaunchIntent(SettingsAction.PackTap(pack)) }
        setOnLongClickListener { onLaunchIntent(SettingsAction.ShowPackInfo(pack)); true }
    }
}
