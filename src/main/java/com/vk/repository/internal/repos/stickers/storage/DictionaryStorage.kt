package com.vk.repository.internal.repos.stickers.storage

import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.repository.internal.repos.stickers.StickersRepository

/** The stored sticker dictionary, kept in memory after [load] and written back on [save]. */
class DictionaryStorage(private val repository: StickersRepository) {
    @Volatile
    var items: List<StickersDictionaryItemLight> = emptyList()
        private set

    fun load() {
        repository.observeDictionary().subscribe({ items = it }, {})
    }

    fun save(list: List<StickersDictionaryItemLight>) {
        items = list
        repository.saveDictionary(list)
    }
}
