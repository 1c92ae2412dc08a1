/*
 * Holds the recent-stickers list for StickerStorage, read either from
 * StickersDao.getRecentStickers in refresh or from RecentStickersRequest in loadFromNetwork. Both
 * paths hand the list to subject.d, and the lambda registered on subject in init copies each such
 * list into items.
 */
package com.vk.repository.internal.repos.stickers.storage

import com.vk.api.request.rx.toObservable
import com.vk.core.util.errorLogger
import com.vk.dto.stickers.StickerItem
import com.vk.repository.internal.repos.stickers.StickersDao

import e90.b_2

import io.reactivex.rxjava3.subjects.d_2

import requests.RecentStickersRequest

internal class CommonStickersStorage(
    private val database: StickersDao
) : StickerStorage {

    private val subject = d_2.p1<List<StickerItem>>()
    private var items: List<StickerItem> = mutableListOf()
    private val disposables = b_2()
    private val limit = 20

    init {
        disposables.d(subject.L0 {
            items = it
        })
    }

    override fun refresh() {
        val o = database.getRecentStickers()
        o.L0 {
            subject.d(it)
        }
    }

    override fun loadFromNetwork(block: () -> Unit) {
        disposables.d(RecentStickersRequest().toObservable()
            .M0({

                subject.d(it)
                saveItems(it)

                // block runs only after the list has gone to subject and to saveRecentStickers;
                // StickersStorageManager uses it to store the new stickers hash.
                block()
            }, errorLogger()))
    }

    private fun saveItems(items: List<StickerItem>) {
        database.saveRecentStickers(items)
    }

}
