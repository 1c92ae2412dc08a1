/*
 * Keeps suggestion lists per sticker id in a 50-entry LruCache and edits them locally.
 * loadSuggestions fills the cache from GetStickerSuggestions. setSuggestionQuery toggles removal
 * marks, clearSuggestions deletes the marked words on the server, and saveSuggestionQuery appends
 * a word. Every edit does nothing when no list is cached for the id.
 */
package com.vk.repository.internal.repos.stickers

import android.util.LruCache
import com.vk.api.request.rx.toObservable
import com.vk.core.util.NetworkLoader.errorConsumer
import com.vk.dto.stickers.StickerSuggestion
import stickers.api.DeleteStickerSuggestion
import stickers.api.GetStickerSuggestions
import app.stickers.store.StickerStore
import io.reactivex.rxjava3.core.Observable

internal class StickerSuggestionsCache(private val onUpdate: () -> Unit) : StickerStore.SuggestionsApi {

    private val suggestionsCache = LruCache<Int, List<StickerSuggestion>>(50)

    override fun getSuggestions(stickerId: Int): List<StickerSuggestion>? = suggestionsCache[stickerId]

    override fun clearSuggestions(stickerId: Int) {
        val suggestions = getSuggestions(stickerId) ?: return
        // Only entries marked isRemovePending are sent for deletion. With none marked, no request
        // is made.
        val localSuggestions = suggestions.filterTo(arrayListOf()) { it.isRemovePending }
        if (localSuggestions.isEmpty()) return

        DeleteStickerSuggestion(
            stickerId,
            localSuggestions.mapTo(arrayListOf(), StickerSuggestion::word)
        ).toObservable().subscribe({ onUpdate() }, errorConsumer())

        // The cache drops the marked entries right away, without waiting for the request. onUpdate
        // fires only when the request succeeds.
        val newSuggestions = suggestions.toMutableList()
        newSuggestions.removeAll(localSuggestions)

        suggestionsCache.put(stickerId, newSuggestions)
    }

    override fun loadSuggestions(stickerId: Int): Observable<List<StickerSuggestion>> =
        GetStickerSuggestions(stickerId).toObservable().doOnNext { suggestionsCache.put(stickerId, it) }

    override fun setSuggestionQuery(stickerId: Int, suggestion: String) {
        val suggestions = getSuggestions(stickerId) ?: return
        val newSuggestions = suggestions.map {
            // Only user entries with exactly this word flip, so calling twice restores the mark.
            if (it.isUser && it.word == suggestion) {
                it.copy(isRemovePending = !it.isRemovePending)
            } else {
                it
            }
        }

        suggestionsCache.put(stickerId, newSuggestions)
    }

    override fun saveSuggestionQuery(stickerId: Int, suggestion: String) {
        val suggestions = getSuggestions(stickerId) ?: return

        // A word already present, whether user or not, is ignored, and onUpdate is not called.
        if (suggestions.any { it.word == suggestion }) return

        val newSuggestions = suggestions.toMutableList()
        newSuggestions.add(StickerSuggestion(suggestion, false, true))

        suggestionsCache.put(stickerId, newSuggestions)
        onUpdate()
    }
}
