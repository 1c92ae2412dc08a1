/*
 * Sticker-page grid adapter that reports full-span rows to StickersRecyclerView and maps list
 * positions to page numbers for scroll tracking.
 */
package com.vk.stickers.keyboard.page

import android.util.SparseIntArray
import app.ui.base.BaseStickerHolder
import items.StickerPageItem
import com.vk.dto.stickers.StickerItem
import com.vk.emoji.EmojiSizeComputer
import com.vk.lists.AdapterHost
import ui.adapter.delegate.DelegateItem

class StickersPageAdapter : BaseStickerHolder<StickerPageItem>(),
    AdapterHost,
    EmojiSizeComputer,
    StickersRecyclerView.SpanFilter {

    var stickers: List<StickerItem>? = null
    lateinit var pageByPosition: SparseIntArray

    /**
     * pageByPosition is lateinit, so it must be assigned before clear runs, or the call throws.
     */
    public override fun clear() {
        stickers = null
        pageByPosition.clear()
    }

    override fun isFullSpan(position: Int): Boolean =
        position < getItems().size && isFullSpanItem(getItems()[position] as DelegateItem)

    private fun isFullSpanItem(item: DelegateItem): Boolean = false

    /**
     * Turns a 0..1 fraction into a position. The offset is itemCount times progress, capped at the
     * last index, then walked back to the nearest full-span item at or before it. Example: 20
     * items at 0.5 give offset 10. With no items the result is -1.
     */
    override fun computeSize(progress: Float): Int {
        val offset = minOf((itemCount * progress).toInt(), itemCount - 1)
        if (offset == 0) return 0

        var i = offset
        while (i >= 0) {
            if (isFullSpan(i)) return i
            i -= 1
        }
        return offset
    }

    /**
     * Falls back to page 0 for positions past the end and for items that are not StickerPageItem.
     */
    fun getItemPage(position: Int): Int = when {
        position >= getItems().size -> 0
        getItems()[position] !is StickerPageItem -> 0
        else -> (getItems()[position] as StickerPageItem).getPage()
    }
}
