/*
 * Holds the recently used stickers in memory, with the newest first and at most 20 entries, and
 * persists each new list through saveRecent. Refresh loads the list with GetRecentStickers. Add
 * and remove change the local list first, then send AddRecentSticker or RemoveRecentSticker with
 * the sticker id. Only the lambda registered in init sets items.
 */
package com.vk.repository.internal.repos.stickers.storage

import requests.AddRecentSticker
import requests.GetRecentStickers
import requests.RemoveRecentSticker
import com.vk.api.request.rx.toRx
import com.vk.core.util.ErrorHandlers
import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickerRepository
import fh0.b_2
import io.reactivex.rxjava3.subjects.d_2

internal class RecentStickerStorage(
    private val repository: StickerRepository
) : StickerStorage {

    private val subject = d_2.v1<List<StickerItem>>()
    private val limit = 20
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
        disposables.d(GetRecentStickers().toRx()
            .R0({
                subject.d(it)
                persist(it)
                callback()
            }, ErrorHandlers.logErrors()))
    }

    override fun add(item: StickerItem) {
        // If the server call fails, the error is only logged, and the local change and its saved
        // copy stay.
        update(item, false)
        disposables.d(AddRecentSticker(item.id)
            .toRequest()
            .toRx()
            .R0(::onAdded, ErrorHandlers.logErrors()))
    }

    /**
     * The Boolean result of AddRecentSticker is ignored.
     */
    private fun onAdded(b: Boolean?) = Unit

    override fun remove(item: StickerItem) {
        update(item, true)
        disposables.d(RemoveRecentSticker(item.id)
            .toRequest()
            .toRx()
            .R0(jh0.a_2.d(), ErrorHandlers.logErrors()))
    }

    private fun persist(list: List<StickerItem>) {
        repository.saveRecent(list)
    }

    /**
     * Both branches remove any equal entry first, so re-adding a sticker moves it to index 0. With
     * 20 entries already held, adding a new sticker then trims the last one.
     */
    private fun update(item: StickerItem, inversion: Boolean) {
        val list = ArrayList<StickerItem>()
        list.addAll(items)
        if (inversion) {
            list.remove(item)
        } else {
            list.remove(item)
            list.add(0, item)
            // Drop the oldest entries beyond the limit.
            while (list.size > limit) list.removeAt(list.lastIndex)
        }
        subject.d(list)
        persist(list)
    }

}
