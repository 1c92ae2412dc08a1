/*
 * Abstracts storage of the sticker keyword dictionary: a reactive load, a direct read, and a
 * replace of the whole list.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.dto.stickers.StickersDictionaryItemLight
import io.reactivex.rxjava3.core.Observable

internal interface KeywordsSource {
    fun loadAll(): Observable<List<StickersDictionaryItemLight>>
    fun getAll(): List<StickersDictionaryItemLight>
    fun replaceAll(items: List<StickersDictionaryItemLight>)
}
