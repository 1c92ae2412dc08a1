/*
 * Contract for the sticker lists that StickerStorageManager drives, each exposed as a snapshot via
 * get and as an Observable.
 */
package com.vk.repository.internal.repos.stickers.storage

import com.vk.dto.stickers.StickerItem
import io.reactivex.rxjava3.core.Observable

interface StickerStorage {
    fun observe()
    fun add(item: StickerItem)
    fun refresh()
    fun clear()
    fun sync(callback: () -> Unit)
    fun observeItems(): Observable<List<StickerItem>>
    fun remove(item: StickerItem)
    fun get(): List<StickerItem>
    fun init()
}
