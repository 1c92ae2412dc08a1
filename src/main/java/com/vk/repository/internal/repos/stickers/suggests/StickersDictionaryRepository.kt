/*
 * Stores the sticker keywords dictionary in the keywordsDao table of StickersDatabase, converting
 * items through StickersKeywordsMapper in both directions; writes and reads both hand their work
 * to Threads.backgroundScheduler().
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.core.concurrent.Threads
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.repository.internal.repos.stickers.database.StickersDatabase

import d90.l_2
import d90.r_2

import mapper.StickersKeywordsMapper

internal class StickersDictionaryRepository : StickersDictionaryStorage {

    private val database
        get() = StickersDatabase.getInstance()

    /**
     * database is a getter calling getInstance, but dao is read once at construction and reused by
     * every call.
     */
    private val dao = database.keywordsDao()

    override fun save(items: List<StickersDictionaryItemLight>) {
        runAsync {
            // Deleting before inserting leaves the table holding only the passed items, replacing
            // rather than merging the previous dictionary.
            dao.deleteAll()
            dao.insertAll(items.map {
                StickersKeywordsMapper.toEntity(it)
            })
        }
    }

    override fun load(): l_2<List<StickersDictionaryItemLight>> {
        return l_2.e0 {
            readAll()
        }.P0(Threads.backgroundScheduler())
    }

    private fun runAsync(callback: () -> Unit) {
        r_2.t {
            callback.invoke()
        }.G(Threads.backgroundScheduler()).B()
    }

    private fun readAll(): List<StickersDictionaryItemLight> {
        return dao.getAll().map {
            StickersKeywordsMapper.fromEntity(it)
        }
    }
}
