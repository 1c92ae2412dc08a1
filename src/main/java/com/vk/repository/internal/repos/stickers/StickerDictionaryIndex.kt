/*
 * Keeps an in-memory word-to-item lookup: save merges a list into it and persists that list
 * through the repository, while load rebuilds it on each dictionary emission.
 */
package com.vk.repository.internal.repos.stickers

import android.annotation.SuppressLint
import com.vk.dto.stickers.StickersDictionaryItemLight

/**
 * Maps each dictionary word to the sticker dictionary item it belongs to.
 */
class StickerDictionaryIndex(
    private val repository: StickersRepository,
    @Suppress("unused") private val cache: StickerCache
) {

    private val index = HashMap<String, StickersDictionaryItemLight>()

    fun save(list: List<StickersDictionaryItemLight>) {
        // Merges without clearing, so words of earlier items missing from list stay mapped.
        putAll(list)
        repository.saveDictionary(list)
    }

    private fun put(item: StickersDictionaryItemLight?) {
        if (item == null) {
            return
        }
        for (word in item.words) {
            // A word shared by items A then B ends up mapped to B.
            index[word] = item
        }
    }

    private fun putAll(list: List<StickersDictionaryItemLight>) {
        for (item in list) {
            put(item)
        }
    }

    @SuppressLint("CheckResult")
    fun load() {
        repository.observeDictionary().subscribe { lightList ->
            index.clear()
            lightList.forEach {
                put(it)
            }
        }
    }

    fun isEmpty(): Boolean {
        return index.isEmpty()
    }
}
