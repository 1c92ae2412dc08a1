/*
 * Declares what a pack-styles screen offers its presenter: a shared loading or data state,
 * rendering a pack with its base pack and styles, and an error report.
 */
package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.details.holders.PackStylesListHolder
import com.vk.stickers.details.styles.SelectablePackItem

interface PackStylesView {
    fun setCommonLoadingState()
    fun setCommonDataState()
    fun show(pack: StickerStockItem?, basePack: StickerStockItem?, styles: List<SelectablePackItem> = emptyList(), state: PackStylesListHolder.State = PackStylesListHolder.State.UNDEFINED, stylesCount: Int = -1, position: Int = -1)
    fun showError()
}
