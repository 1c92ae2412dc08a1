/*
 * Keeps an in-memory sticker list backed by StickersRepository's purchased-sticker data. Lists
 * from the repository, from a GetRecentStickers request and from local edits are passed to
 * subject.d. The subscription made in init copies whatever the subject delivers into items, which
 * get and updateList read. Without init, updateList always starts from the initial empty list.
 */
package com.vk.repository.internal.repos.stickers.storage

import com.vk.core.extensions.addTo
import com.vk.core.util.RxUtils
import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickersRepository
import rxdisposable.AnalyticsTracker
import rxobservable.Observable
import rxscheduler.Schedulers
import stickers.api.GetRecentStickers

class FrequentStickersStorage(
    private val store: StickersRepository,
    private val disposables: AnalyticsTracker
) : StickerStorage {

    private val subject = io.reactivex.rxjava3.subjects.d_2.r1<List<StickerItem>>()
    private var items: List<StickerItem> = ArrayList()
    private val maxSize = 32

    override fun observe() {
        store.observePurchasedStickers().subscribe {
            subject.d(it)
        }.addTo(disposables)
    }

    override fun add(item: StickerItem) {
        updateList(item, isRemove = false)
    }

    override fun refresh() {
        subject.d(store.getPurchasedStickers())
    }

    override fun clear() {
        store.clearPromos()
        emitEmpty()
    }

    override fun sync(callback: () -> Unit) {
        val observable = GetRecentStickers().toObservable()
        observable.subscribe({
            subject.d(it)
            persist(it)
            callback()
        }, RxUtils.errorHandler()).addTo(disposables)
    }

    override fun observeItems(): Observable<List<StickerItem>> = subject.observeOn(Schedulers.observeScheduler())

    override fun remove(item: StickerItem) {
        updateList(item, isRemove = true)
    }

    override fun get(): List<StickerItem> {
        return items
    }

    override fun init() {
        disposables.add(subject.subscribe {
            items = it
        })
    }

    private fun persist(items: List<StickerItem>) {
        store.setPurchasedStickers(items)
    }

    /**
     * Builds a fresh list instead of mutating items. Removing first makes re-adding an existing
     * sticker move it to the front instead of duplicating it. For example, with 32 items and a new
     * sticker, the sticker goes to index 0 and the old last item is dropped. Every change is also
     * written back through setPurchasedStickers.
     */
    private fun updateList(item: StickerItem, isRemove: Boolean) {
        val newList = ArrayList<StickerItem>()
        newList.addAll(items)

        newList.remove(item)
        if (!isRemove) {
            newList.add(0, item)
            while (newList.size > maxSize) {
                newList.removeAt(newList.lastIndex)
            }
        }

        subject.d(newList)
        persist(newList)
    }

    private fun emitEmpty() {
        subject.d(emptyList())
    }
}
