/*
 * Downloads the sticker keywords dictionary in chunks on the background scheduler and hands the
 * merged item list to callback. Chunk 0 is requested first; its hash and chunksCount drive
 * loadChunks, which appends requests for the remaining chunks keyed by that hash, and
 * checkFirstChunk turns every chunk into its items or an error. The lambda given to M0 appends
 * each item list to dictionary, and the lambda given to G passes dictionary to callback and drops
 * this load's disposable from disposables.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.api.request.rx.toObservableWithOptions
import com.vk.api.request.rx.toSingle
import com.vk.core.concurrent.Threads
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.KeywordsDictionaryChunk
import com.vk.dto.stickers.PredictiveSearchConfig
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.metrics.eventtracking.EventTracker
import com.vk.repository.internal.repos.stickers.Preference

import d90.l_2

import e90.b_2
import e90.c_2

import java.util.concurrent.TimeUnit

import requests.StickersKeywordsOrder

internal class KeywordsDictionaryLoader(
    val prefs: Preference
) {

    class KeywordsChunkException(message: String) : Exception(message)
    class KeywordsHashMismatchException : Exception("Keywords chunk hash must be equal to first chunk hash")
    class KeywordsRetryException : Exception("Failed to load sticker keywords in 10 attempts")

    fun loadDictionary(
        callback: (List<StickersDictionaryItemLight>) -> Unit
    ) {
        val dictionary = mutableListOf<StickersDictionaryItemLight>()

        /**
         * Set by the first-chunk lambda before any chunk reaches checkFirstChunk, which compares
         * every chunk's hash against it.
         */
        var hashFirstChunk: String? = null
        var disposable: c_2? = null

        val completed = StickersKeywordsOrder(0).toSingle()
            .x(Threads.backgroundScheduler())
            .s { firstChunk ->
                if (firstChunk != null) {
                    hashFirstChunk = firstChunk.hash
                    loadChunks(firstChunk)
                } else {
                    l_2.T(KeywordsChunkException("First stickers keywords chunk must not be null"))
                }
            }
            .X {
                checkFirstChunk(it, hashFirstChunk)
            }
            .C0 { error ->
                dictionary.clear()
                // Each error clears the partly filled dictionary and is logged before the 5000 ms
                // step; the 10 given to V0 matches the count in KeywordsRetryException's message.
                error.X {
                    dictionary.clear()
                    EventTracker.logException(it)
                    l_2.g1(5000, TimeUnit.MILLISECONDS)
                }.q0(Threads.backgroundScheduler()).V0(10).v(l_2.T(KeywordsRetryException()))
            }
            .G {
                callback.invoke(dictionary)
                // disposable is assigned only when M0 returns, so the safe call covers a run of
                // this lambda before that.
                disposable?.let { disposables.e(it) }
            }

        disposable = completed.M0({
            dictionary.addAll(it)
        }, {
            dictionary.clear()
            EventTracker.logException(it)
        }).addTo(disposables)
    }

    private fun loadChunks(chunk: KeywordsDictionaryChunk): l_2<KeywordsDictionaryChunk> {
        savePredictiveConfig(chunk.predictiveSearchConfig)
        var loader = l_2.l0(chunk)
        // For chunksCount 3, requests for chunks 1 and 2 follow the first chunk, each carrying its
        // hash; with chunksCount 1 the first chunk stands alone.
        if (chunk.chunksCount != 1) {
            loader = loader.v(
                l_2.r(
                    (1 until chunk.chunksCount).map {
                        StickersKeywordsOrder(it, chunk.hash).toObservableWithOptions()
                    }
                ))
        }
        return loader
    }

    private fun checkFirstChunk(it: KeywordsDictionaryChunk?, hashFirstChunk: String?): l_2<List<StickersDictionaryItemLight>> {
        return if (it == null) {
            l_2.T(KeywordsChunkException("Keywords chunk must not be null"))
        } else if (it.hash != hashFirstChunk) {
            l_2.T(KeywordsHashMismatchException())
        } else {
            l_2.l0(it.items)
        }
    }

    private val disposables = b_2()

    private fun savePredictiveConfig(config: PredictiveSearchConfig?) {
        config ?: return

        prefs.setPredictiveSearchConfig(config)
    }
}
