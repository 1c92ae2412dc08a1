/*
 * Keeps one sticker list current. sync fetches it with RecentStickersRequest, hands it to updates,
 * writes it through setSavedStickerItems and then runs the caller's action. refresh feeds updates
 * from getStickerItems. The init block assigns each list it receives to cachedStickers.
 */
package com.vk.repository.internal.repos.stickers.storage

import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickersCache
import common.errorConsumer
import io.reactivex.rxjava3.subjects.d_2
import o80.b_2
import app.stickers.requests.RecentStickersRequest

internal class PackStickersStorage(private val repository: StickersCache): StickersStorage {

    private val updates = d_2.g1<List<StickerItem>>()
    private val disposables = b_2()

    private var cachedStickers: List<StickerItem> = ArrayList()
    private val pageSize: Int = 32

    init {
        disposables.a(updates.E0 { cachedStickers = it })
    }

    override fun sync(action: () -> Unit) {
        disposables.a(RecentStickersRequest().toObservable().F0({
            updates.d(it)
            saveToDatabase(it)

            // Runs after the list has been passed on and saved, so StickersSyncManager stores its
            // sync time only once this point is reached.
            action()
        }, errorConsumer()))
    }

    override fun refresh() {
        repository.getStickerItems().E0 { updates.d(it) }
    }

    private fun saveToDatabase(items: List<StickerItem>) {
        repository.setSavedStickerItems(items)
    }
}
