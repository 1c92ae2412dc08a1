/*
 * Handles popular stickers the same way as the recent-stickers storage, reading
 * StickersDao.getPopularStickers in refresh and PopularStickersRequest in loadFromNetwork. Each
 * list is handed to subject.d, and the lambda set up in init keeps the latest one in items.
 */
package com.vk.repository.internal.repos.stickers.storage

import com.vk.api.request.rx.toObservable
import com.vk.core.util.errorLogger
import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickersDao

import e90.b_2

import io.reactivex.rxjava3.subjects.d_2

import requests.PopularStickersRequest

internal class PopularStickersStorage(
    private val database: StickersDao
) : StickerStorage {

    private val subject = d_2.p1<List<StickerItem>>()
    private var items: List<StickerItem> = mutableListOf()
    private val disposables = b_2()
    private val limit = 32

    init {
        disposables.d(subject.L0 {
            items = it
        })
    }

    override fun refresh() {
        val o = database.getPopularStickers()
        o.L0 {
            subject.d(it)
        }
    }

    override fun loadFromNetwork(block: () -> Unit) {
        disposables.d(PopularStickersRequest().toObservable()
            .M0({
                subject.d(it)
                saveItems(it)
                // Called last, after the list is pushed and written through savePopularStickers,
                // so the manager stamps the popular update time only for a stored result.
                block()
            }, errorLogger()))
    }

    private fun saveItems(items: List<StickerItem>) {
        database.savePopularStickers(items)
    }

}
