/*
 * Downloads the sticker keyword dictionary as numbered chunks with blocking requests, retrying the
 * whole download up to ten times, and loadDictionaryAsync wraps that work in an Observable. Each
 * attempt reads chunk 0, takes its version and chunk count, then fetches the remaining chunks
 * under that version. A lost or mismatched chunk discards the attempt, and losing authorization at
 * any check returns an empty list.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.bridges.CurrentProfileHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.MainThreadHandler
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.core.Observable
import requests.StickersKeywordsRequest

class StickersDictionaryLoader {
    fun loadDictionaryAsync(): Observable<List<StickersDictionaryItemLight>> = Observable
        .k0(::loadDictionaryChunks)
        .U0(ThreadPools.networkScheduler)
        .u0(na0.b_2.e())

    fun loadDictionaryChunks(): List<StickersDictionaryItemLight> {
        // Requests block and a retry sleeps five seconds, so this must run off the main thread.
        MainThreadHandler.assertNotMainThread()
        val result = arrayListOf<StickersDictionaryItemLight>()
        try {
            repeat(10) {
                if (!CurrentProfileHolder.get().isAuthorized()) {
                    result.clear()
                    return result
                }
                val firstChunk = StickersKeywordsRequest(0).setBackground(true).executeSync()
                firstChunk?.items?.let { result.addAll(it) }
                // A null first chunk adds nothing and starts the next attempt; a non-null
                // single-chunk answer is already complete. Example: chunksCount 3 means chunks 1
                // and 2 are fetched below.
                if (firstChunk == null || firstChunk.chunksCount <= 1) {
                    if (firstChunk != null) return result
                    return@repeat
                }
                val uid = firstChunk.version
                val count = firstChunk.chunksCount
                var isDirty = false
                for (i in 1 until count) {
                    if (!CurrentProfileHolder.get().isAuthorized()) {
                        result.clear()
                        return result
                    }
                    val current = StickersKeywordsRequest(i, uid).setBackground(true).executeSync()
                    // the dictionary changed while loading: start over after a pause
                    if (current == null || current.version != uid) {
                        // A null response counts as a change too, so both cases clear the partial
                        // list before retrying.
                        isDirty = true
                        result.clear()
                        Thread.sleep(5000)
                        break
                    }
                    result.addAll(current.items)
                }
                if (isDirty) {
                    return@repeat
                }
                return result
            }
        } catch (e: Exception) {
            EventTracking.logException(e)
        }
        // Reached after an exception, holding whatever was collected so far, or after ten failed
        // attempts, when the list is empty.
        return result
    }

    companion object
}
