/*
 * Holds the favorite stickers in memory, with the newest addition first and at most 32 entries,
 * and saves each new list to the repository through saveFavorite. Refresh fetches the list with
 * GetFavoriteStickers, stores and persists it, and then runs the callback. Only the lambda
 * registered in init writes the items field, so get returns the list that lambda last received.
 */
package com.vk.repository.internal.repos.stickers.storage

import requests.GetFavoriteStickers
import com.vk.api.request.rx.toRx
import com.vk.core.util.ErrorHandlers
import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickerRepository
import fh0.b_2
import io.reactivex.rxjava3.subjects.d_2

internal class FavoriteStickerStorage(private val repository: StickerRepository) : StickerStorage {

    private val subject = d_2.v1<List<StickerItem>>()
    /**
     * Adding a new sticker to 32 favorites gives 33 entries, and the last one is then dropped.
     */
    private val limit = 32
    private var items: List<StickerItem> = ArrayList()
    private val disposables = b_2()

    init {
        disposables.d(subject.Q0 { items = it })
    }

    override fun get(): List<StickerItem> = items

    override fun observe() = subject.u0(dh0.b_2.e())

    override fun clear() {
        subject.d(ArrayList())
        persist(ArrayList())
    }

    override fun refresh(callback: () -> Unit) {
        disposables.d(GetFavoriteStickers().toRx()
            .R0({
                subject.d(it)
                persist(it)
                callback()
            }, ErrorHandlers.logErrors()))
    }

    override fun add(item: StickerItem) {
        update(item, false)
    }

    override fun remove(item: StickerItem) {
        update(item, true)
    }

    private fun persist(list: List<StickerItem>) {
        repository.saveFavorite(list)
    }

    /**
     * Removing before inserting moves an existing favorite to the front instead of listing it
     * twice.
     */
    private fun update(item: StickerItem, isRemove: Boolean) {
        val list = ArrayList<StickerItem>()
        list.addAll(items)
        list.remove(item)
        if (!isRemove) {
            list.add(0, item)
            // Drop the oldest entries beyond the limit.
            while (list.size > limit) list.removeAt(list.lastIndex)
        }
        subject.d(list)
        persist(list)
    }
}
