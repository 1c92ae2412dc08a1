/*
 * Contract for a long-tap sticker preview: show it from an anchor, load stickers at an index, and
 * dismiss it either at once or through a callback.
 */
package com.vk.stickers.longtap

import android.view.View
import com.vk.dto.stickers.StickerListItem

interface LongtapView {
    fun dismiss()
    fun startShow(anchor: View)
    fun startDismiss(onDismissed: Runnable)
    fun load(data: List<StickerListItem>, currentIndex: Int)
    val view: View
}
