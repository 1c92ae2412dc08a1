package com.vk.repository.internal.repos.stickers.suggests

import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.rxjava3.core.Observable as l_2

internal interface KeywordsSource {
    fun loadAll(): l_2<List<StickersDictionaryItemLight>>
    fun getAll(): List<StickersDictionaryItemLight>
    /**
     * Replaces the whole stored set rather than merging into it.
     */
    fun replaceAll(items: List<StickersDictionaryItemLight>)
}
