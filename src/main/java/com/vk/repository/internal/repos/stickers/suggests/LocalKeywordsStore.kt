package com.vk.repository.internal.repos.stickers.suggests

import com.vk.core.concurrent.ExecutorFactory
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import mappers.toDictionaryItem
import mappers.toEntity
import io.reactivex.rxjava3.core.Observable as l_2
import io.reactivex.rxjava3.core.Single as s_2

internal class LocalKeywordsStore : KeywordsSource {

    private val dao = openDatabase().getStickerSetDao()

    override fun loadAll(): l_2<List<StickersDictionaryItemLight>> {
        return l_2
            .d0 { dao.loadAll().map { it.toDictionaryItem() } }
            .S0(ExecutorFactory.backgroundScheduler())
    }

    /**
     * Queries on the calling thread; loadAll is the variant that moves the query to the background
     * scheduler.
     */
    override fun getAll(): List<StickersDictionaryItemLight> {
        return dao
            .loadAll()
            .map { it.toDictionaryItem() }
    }

    override fun replaceAll(items: List<StickersDictionaryItemLight>) {
        runAsync {
            // Clearing first means stored rows absent from items are dropped.
            dao.clear()
            dao.insertAll(items.map { it.toEntity() })
        }
    }

    /**
     * Returns Unit, so callers cannot await the action.
     */
    private fun runAsync(action: () -> Unit) {
        s_2.v { action() }
            .J(ExecutorFactory.backgroundScheduler())
            .E()
    }

    private fun openDatabase(): StickersDatabase {
        return StickersDatabase.getDefaultInstance()
    }
}
