package com.vk.tv.ui.searchallresult

import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * Calls the fragment forwards to the presenter: loading pages, video clicks and player closing.
 */
interface SearchAllResultActions {

    /**
     * Загрузить данные
     */
    fun loadData()

    /**
     * Обработчик закрытия плеера
     */
    fun onPlayerClosed()

    /**
     * Обработчик нажатие на видео
     *
     * @param position [Int] Позиция элемента
     * @param video [Video] Само видео
     */
    fun onVideoClicked(
        position: Int,
        video: VideosAdapterItem.Video,
    )
}
