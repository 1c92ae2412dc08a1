/*
 * Works like PackStickersStorage for another list. sync fetches with FavoriteStickersRequest,
 * hands the result to updates, writes it through setStickerItems and then runs the caller's
 * action. refresh feeds updates from getSavedStickerItems, and the init block assigns each list it
 * receives to cachedStickers.
 */
package com.vk.repository.internal.repos.stickers.storage

import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickersCache
import common.errorConsumer
import io.reactivex.rxjava3.subjects.d_2
import o80.b_2
import app.stickers.requests.FavoriteStickersRequest

internal class RecentStickersStorage(private val repository: StickersCache): StickersStorage {

    private val updates = d_2.g1<List<StickerItem>>()
    private val disposables = b_2()

    private var cachedStickers: List<StickerItem> = ArrayList()
    private val pageSize: Int = 20

    init {
        disposables.a(updates.E0 { cachedStickers = it })
    }

    override fun sync(action: () -> Unit) {
        disposables.a(FavoriteStickersRequest().toObservable().F0({
            updates.d(it)
            saveToDatabase(it)

            // StickersSyncManager stores the new stickers hash here, so the hash is kept only once
            // this point is reached.
            action()
        }, errorConsumer()))
    }

    override fun refresh() {
        repository.getSavedStickerItems().E0 { updates.d(it) }
    }

    private fun saveToDatabase(items: List<StickerItem>) {
        repository.setStickerItems(items)
    }
}
