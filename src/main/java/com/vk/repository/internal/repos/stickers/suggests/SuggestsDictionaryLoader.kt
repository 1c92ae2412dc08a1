/*
 * Fetches the sticker keywords dictionary from the server in numbered chunks and passes the
 * gathered items to one callback. Chunk 0 carries the chunk count, a hash and an optional search
 * config. loadChunks saves that config and requests chunks 1 onward with the same hash, and
 * verifyAndLoadChunk fails the load for a chunk that is null or whose hash differs from chunk 0's.
 * Every error is logged and clears the gathered items, so a failed load leaves nothing in the list
 * handed to the callback.
 */
package com.vk.repository.internal.repos.stickers.suggests

import stickers.api.GetStickersKeywords
import com.vk.core.concurrent.ExecutorFactory
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.KeywordsDictionaryChunk
import com.vk.dto.stickers.PredictiveSearchConfig
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.metrics.eventtracking.EventTracking.ErrorLogger
import com.vk.repository.internal.repos.stickers.SuggestsSettingsStorage
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

internal class SuggestsDictionaryLoader {

    private val disposables = CompositeDisposable()

    /**
     * Loads the sticker keywords dictionary chunk by chunk, retrying on errors.
     * [function] receives the loaded items, or an empty list if loading fails.
     */
    fun loadDictionary(function: (List<StickersDictionaryItemLight>) -> Unit) {
        var subscription: Disposable? = null
        // Written by the lambda that receives chunk 0 and read by the verification lambda; chunk 0
        // passes its own check because its hash is this value.
        var firstChunkHash: String? = null
        // Gathers items across chunks, and clearing it in both error lambdas keeps the items of a
        // failed attempt out of the next one.
        var items = mutableListOf<StickersDictionaryItemLight>()
        subscription = GetStickersKeywords(chunk = 0)
            .toSingle()
            .z(ExecutorFactory.backgroundScheduler())
            .u { chunk ->
                if (chunk != null) {
                    firstChunkHash = chunk.hash
                    loadChunks(chunk)
                } else {
                    Observable.R(NullChunkException("First stickers keywords chunk must not be null"))
                }
            }
            .W { chunk -> verifyAndLoadChunk(chunk, firstChunkHash) }
            .E0 { errors ->
                // Waits 5 seconds before each retry, at most 10 retries
                errors
                    .W { err ->
                        items.clear()
                        ErrorLogger.logException(err)
                        Observable.g1(5000L, TimeUnit.MILLISECONDS)
                    }
                    .q0(ExecutorFactory.backgroundScheduler())
                    .W0(10L)
                    .s(Observable.R(RetryExhaustedException()))
            }
            .F {
                // function receives this list itself, not a copy.
                function(items)
                subscription?.let { disposables.d(it) }
            }
            .P0(
                { loadedDictionary -> items.addAll(loadedDictionary) },
                { ex ->
                    items.clear()
                    ErrorLogger.logException(ex)
                }
            )
            .addTo(disposables)
    }

    /** Part 1 of 2, load first and other chunks
     *
     */
    private fun loadChunks(chunk: KeywordsDictionaryChunk): Observable<KeywordsDictionaryChunk> {
        // Only the first chunk's search config is saved, and a null config leaves the stored one
        // untouched.
        saveSearchConfig(chunk.searchConfig)
        val firstObservable = Observable.l0(chunk)
        val chunksCount = chunk.chunks
        return if (chunksCount == 1) {
            firstObservable
        } else {
            // Chunk indices run from 1 to chunks−1: chunks = 3 requests chunks 1 and 2 with the
            // first chunk's hash, and a count of 0 or less builds no requests.
            val otherChunks = mutableListOf<Observable<KeywordsDictionaryChunk>>()
            for (i in 1 until chunk.chunks) {
                otherChunks.add(GetStickersKeywords(hash = chunk.hash, chunk = i).toObservable())
            }
            firstObservable.s(Observable.o(otherChunks))
        }
    }

    /** Part 2 of 2, verify hash and extract items from chunk
     *
     */
    private fun verifyAndLoadChunk(
        chunk: KeywordsDictionaryChunk?,
        hash: String?
    ): Observable<List<StickersDictionaryItemLight>> {
        if (chunk == null) {
            return Observable.R(NullChunkException("Keywords chunk must not be null"))
        }
        // Differently hashed chunks are rejected rather than combined into one dictionary.
        if (chunk.hash != hash) {
            return Observable.R(HashMismatchException())
        }
        return Observable.l0(chunk.items)
    }

    private fun saveSearchConfig(searchConfig: PredictiveSearchConfig?) {
        if (searchConfig != null) {
            SuggestsSettingsStorage
                .getInstance()
                .setPredictiveSearchConfig(searchConfig)
        }
    }

    fun dispose() {
        disposables.f()
    }

    class NullChunkException(message: String) : Exception(message)
    /**
     * The attempt count in this message matches the 10L inside the E0 lambda, so keep both in
     * step.
     */
    class RetryExhaustedException : Exception("Failed to load sticker keywords in 10 attempts")
    class HashMismatchException : Exception("Keywords chunk hash must be equal to first chunk hash")
}
