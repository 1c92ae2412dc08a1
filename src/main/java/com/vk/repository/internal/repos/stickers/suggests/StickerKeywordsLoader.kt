/*
 * Downloads the sticker keyword dictionary, which comes in pages, and passes the collected items
 * to a callback. Page 0 supplies the hash and the page count. loadChunk saves the page's
 * predictive search config and adds requests for the remaining pages. loadChunkIfHashMatches lets
 * through only items from pages that carry the first page's hash. Each error clears the collected
 * items and is logged, and KeywordsRetriesExhaustedException marks running out of attempts.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.KeywordsDictionaryChunk
import com.vk.dto.stickers.PredictiveSearchConfig
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.metrics.eventtracking.EventTracker
import com.vk.repository.internal.repos.stickers.StickersSettings
import io.reactivex.rxjava3.core.Observable
import o80.b_2
import o80.c_2
import app.stickers.requests.StickersKeywordsRequest
import java.util.concurrent.TimeUnit

internal class StickerKeywordsLoader(private val settings: StickersSettings) {
    private val disposables = b_2()

    fun loadKeywords(callback: (List<StickersDictionaryItemLight>) -> Unit) {
        // Held so that the final lambda can remove this chain from disposables; it is assigned
        // only after the chain is built, so it must be a nullable var.
        var disposable: c_2? = null
        var hash: String? = null
        // Collects items across pages. It is cleared on every error, so a failed attempt leaves no
        // partial items behind for the next attempt or for the callback.
        val rawKeywords = mutableListOf<StickersDictionaryItemLight>()

        disposable = StickersKeywordsRequest(0).toSingle()
                .x(VkExecutors.ioScheduler())
                .s { chunk: KeywordsDictionaryChunk? ->
                    if (chunk != null) {
                        hash = chunk.hash
                        loadChunk(chunk)
                    } else {
                        Observable.O(KeywordsChunkMissingException("First stickers keywords chunk must not be null"))
                    }
                }
                .S { loadChunkIfHashMatches(it, hash) }
                .v0 { errors: Observable<Throwable> ->
                    rawKeywords.clear()
                    errors.S { error: Throwable ->
                        rawKeywords.clear()
                        val duration = 5000L
                        EventTracker.logException(error)
                        Observable.X0(duration, TimeUnit.MILLISECONDS)
                    }
                        .j0(VkExecutors.ioScheduler())
                        .O0(10)
                        .s(Observable.O(KeywordsRetriesExhaustedException()))
                }
                .D {
                    // The callback receives the shared rawKeywords list itself, not a copy.
                    callback(rawKeywords)
                    disposable?.let { disposables.d(it) }
                }
                .F0({ list ->
                    rawKeywords.addAll(list)
                }, { error ->
                    rawKeywords.clear()
                    EventTracker.logException(error)
                }).addTo(disposables)
    }

    private fun loadChunkIfHashMatches(chunk: KeywordsDictionaryChunk?, hash: String?): Observable<List<StickersDictionaryItemLight>> {
        return when {
            chunk == null -> {
                Observable.O(KeywordsChunkMissingException("Keywords chunk must not be null"))
            }
            // Pages are requested with the first page's hash. A page answering with another hash
            // would mix dictionary versions, so it is rejected.
            chunk.hash != hash -> {
                Observable.O(KeywordsHashMismatchException())
            }
            else -> {
                Observable.g0(chunk.items)
            }
        }
    }

    private fun loadChunk(chunk: KeywordsDictionaryChunk): Observable<KeywordsDictionaryChunk> {
        saveSearchConfig(chunk.predictiveSearchConfig)
        var observable = Observable.g0(chunk)

        // With chunksCount 4, requests are added for pages 1, 2 and 3. With chunksCount 0 the
        // check passes, but the range is empty, so no request is added.
        val isNextPageAvailable = chunk.chunksCount != 1
        if (isNextPageAvailable) {
            // The first page is already loaded, the rest are requested one after another
            val requests = mutableListOf<Observable<KeywordsDictionaryChunk>>()
            for (page in 1 until chunk.chunksCount) {
                requests += StickersKeywordsRequest(page, chunk.hash).toBackgroundObservable()
            }
            observable = observable.s(Observable.n(requests))
        }
        return observable
    }

    private class KeywordsHashMismatchException : Exception("Keywords chunk hash must be equal to first chunk hash")
    private class KeywordsRetriesExhaustedException : Exception("Failed to load sticker keywords in 10 attempts")
    private class KeywordsChunkMissingException(message: String) : Exception(message)

    private fun saveSearchConfig(config: PredictiveSearchConfig?) {
        if (config != null) {
            settings.savePredictiveSearchConfig(config)
        }
    }
}
