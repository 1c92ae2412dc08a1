/*
 * Contract for showing a pack together with its style variants, plus error, data and loading
 * states.
 */
package com.vk.stickers.details.selector

import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.details.holders.PackStylesListHolder
import com.vk.stickers.details.styles.SelectablePackItem

interface StickerStylesView {

    /**
     * With the defaults, there are no styles, the state is UNDEFINED, and both divider and scroll
     * target are NO_POSITION. A caller can therefore pass only the pack and the item.
     */
    fun show(
        pack: StickerStockItem,
        item: StickerStockItem,
        styles: List<SelectablePackItem> = listOf(),
        state: PackStylesListHolder.State = PackStylesListHolder.State.UNDEFINED,
        dividerPos: Int = RecyclerView.NO_POSITION,
        scrollToPos: Int = RecyclerView.NO_POSITION
    )

    fun showError()
    fun setCommonDataState()
    fun setCommonLoadingState()
}
