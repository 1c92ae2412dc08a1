package com.vk.tv.ui.searchallresult

import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * What the presenter may ask the fragment to do: show items, open the player or move focus.
 */
interface SearchAllResultView {

    /**
     * Отобразить элементы
     *
     * @param items [List] Список
     * @param isFocus [Boolean] в случае true - перейти на первый элемент в списке
     */
    fun showItems(
        items: List<VideosAdapterItem>,
        isFocus: Boolean,
    )

    /**
     * Открыть пееер
     */
    fun openPlayer(model: FullScreenVideoArgModel)

    /**
     * Позиционирвать фокус на элемент
     */
    fun selectPosition(position: Int)
}
