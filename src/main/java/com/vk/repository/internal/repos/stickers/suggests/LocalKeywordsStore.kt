/*
 * Stores the sticker keyword dictionary in the stickers database through its DAO, mapping entities
 * to dictionary items on read and back to entities on write.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.core.concurrent.ExecutorFactory
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import mappers.toDictionaryItem
import mappers.toEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class LocalKeywordsStore : KeywordsSource {

    /**
     * Opened once when the store is created, and every method shares this DAO.
     */
    private val dao = openDatabase().getStickerSetDao()

    override fun loadAll(): Observable<List<StickersDictionaryItemLight>> {
        return Observable
            .d0 { dao.loadAll().map { it.toDictionaryItem() } }
            .S0(ExecutorFactory.backgroundScheduler())
    }

    /**
     * Reads and maps on the calling thread, whereas loadAll pairs the same read with the
     * background scheduler.
     */
    override fun getAll(): List<StickersDictionaryItemLight> {
        return dao
            .loadAll()
            .map { it.toDictionaryItem() }
    }

    override fun replaceAll(items: List<StickersDictionaryItemLight>) {
        // Clearing first drops keywords that are absent from items, and an empty list leaves the
        // table empty.
        runAsync {
            dao.clear()
            dao.insertAll(items.map { it.toEntity() })
        }
    }

    private fun runAsync(action: () -> Unit) {
        Single.v { action() }
            .J(ExecutorFactory.backgroundScheduler())
            .E()
    }

    private fun openDatabase(): StickersDatabase {
        return StickersDatabase.getDefaultInstance()
    }
}
