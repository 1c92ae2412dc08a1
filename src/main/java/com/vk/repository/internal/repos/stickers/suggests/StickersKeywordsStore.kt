/*
 * Keeps the keyword dictionary in the stickers database's keywords table. saveKeywords replaces
 * the whole table, and getKeywords maps every row back to a dictionary item.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.core.concurrent.VkExecutors
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import dao.KeywordsDao
import mapping.toDictionaryItemLight
import mapping.toLightItem
import io.reactivex.rxjava3.core.Observable

internal class StickersKeywordsStore: StickersKeywordsSource {
    /**
     * Resolved once at construction, so the store stays on the database of the account that was
     * current then; the !! in getDatabase throws if no database is returned.
     */
    val dao: KeywordsDao = getDatabase().keywordsDao()

    override fun saveKeywords(data: List<StickersDictionaryItemLight>) {
        runAsync {
            dao.clear()
            dao.insertAll(data.map { it.toLightItem() })
        }
    }

    override fun getKeywords(): Observable<List<StickersDictionaryItemLight>> {
        return Observable.Z { dao.getAll().map { it.toDictionaryItemLight() } }.I0(VkExecutors.ioScheduler())
    }

    private fun runAsync(action: () -> Unit) {
        Observable.t { action() }.G(VkExecutors.ioScheduler()).B()
    }

    private fun getDatabase(): StickersDatabase {
        return StickersDatabase.getDatabase()!!
    }
}
