/*
 * Keeps an in-memory map from each keyword to its sticker dictionary item. The map is filled from
 * the local store by reloadAsync or reloadSync, or by a network load through
 * SuggestsDictionaryLoader when updateIfStale gets a version other than the stored one. The map is
 * only ever swapped as a whole and never edited in place, so readers of the volatile field see a
 * finished snapshot. The updating flag keeps local reloads single and pauses staleness checks, and
 * loadScheduled lets only one network load start at a time.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.core.extensions.addTo
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.metrics.eventtracking.EventTracking.ErrorLogger
import com.vk.repository.internal.repos.stickers.StickersRepository
import com.vk.repository.internal.repos.stickers.SuggestsSettingsStorage
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Thread safe wrapper for dictionary
 */
class SuggestsDictionaryCache internal constructor(val repository: StickersRepository) {

    /** Maps each keyword to its dictionary item **/
    @Volatile
    private var keywordIndex: Map<String, StickersDictionaryItemLight> = emptyMap()

    private val source: KeywordsSource = LocalKeywordsStore()
    private val disposables = CompositeDisposable()
    private val loadScheduled = AtomicBoolean(false)
    private val updating = AtomicBoolean(false)
    private val dictionaryLoader = SuggestsDictionaryLoader()
    private val settings get() = SuggestsSettingsStorage.getInstance()

    private fun storeItems(list: List<StickersDictionaryItemLight>) {
        // The in-memory index is swapped in before the list goes to the store.
        rebuildIndex(list)
        source.replaceAll(list)
    }

    private fun indexItem(item: StickersDictionaryItemLight?, index: MutableMap<String, StickersDictionaryItemLight>) {
        // Null items are skipped, and a keyword found in several items maps to the last one: A{hi}
        // then B{hi, cat} gives hi→B and cat→B.
        item ?: return
        for (keyword in item.keywords) {
            index[keyword] = item
        }
    }

    private fun rebuildIndex(items: List<StickersDictionaryItemLight>) {
        val index = mutableMapOf<String, StickersDictionaryItemLight>()
        items.forEach { item ->
            indexItem(item, index)
        }
        keywordIndex = index
    }

    fun reset() {
        dictionaryLoader.dispose()
        disposables.f()
        loadScheduled.set(false)
        updating.set(false)
        // Stored items and version stay as they are, and the empty index makes the next enabled
        // staleness check overwrite the stored version.
        keywordIndex = emptyMap()
    }

    private fun saveSuggestions(suggests: List<StickersDictionaryItemLight>, newVersion: String) {
        storeItems(suggests)
        settings.setSuggestsVersion(newVersion)
    }

    fun reloadAsync() {
        if (!updating.compareAndSet(false, true)) return

        var subscription: Disposable? = null
        subscription = source
            .loadAll()
            .F {
                updating.set(false)
                subscription?.let { disposables.d(it) }
            }
            .P0(// worker thread
                { items ->
                    val index = mutableMapOf<String, StickersDictionaryItemLight>()
                    items.onEach { indexItem(it, index) }
                    keywordIndex = index
                },
                { ex ->
                    ErrorLogger.logException(ex)
                }
            )
            .addTo(disposables)
    }

    fun reloadSync() {
        if (!updating.compareAndSet(false, true)) return

        try {
            val index = mutableMapOf<String, StickersDictionaryItemLight>()
            source.getAll().onEach { indexItem(it, index) }
            keywordIndex = index
        } catch (ex: Throwable) {
            // reset clears updating and empties the index, so a failed read leaves no earlier
            // dictionary in memory.
            reset()
            ErrorLogger.logException(ex)
        } finally {
            updating.set(false)
        }
    }

    /**
     * Checks if given version differs from the stored one
     */
    private fun isVersionStale(version: String?): Boolean {
        // Reporting not stale during a local reload keeps updateIfStale from starting a network
        // load while the index is being replaced.
        if (!settings.isSuggestsEnabled() || updating.get()) {
            return false
        }
        if (keywordIndex.isEmpty()) {
            // With nothing in memory, this fixed stored value makes the check report stale for any
            // other incoming version.
            settings.setSuggestsVersion("-1")
        }
        return version != settings.getSuggestsVersion()
    }

    /**
     * Triggers update only 1 time until it is finished for current version
     */
    fun updateIfStale(version: String?) {
        version?.let {
            if (isVersionStale(it)) {
                // Only the caller that flips the flag starts a load; it is cleared when the load
                // ends or by reset.
                if (!loadScheduled.getAndSet(true)) {
                    dictionaryLoader.loadDictionary { list ->
                        // An empty list means the load failed: keep the stored dictionary.
                        if (list.isNotEmpty()) saveSuggestions(list, version)
                        // No version was stored if the list was empty, so clearing the flag here
                        // lets the next call try again.
                        loadScheduled.set(false)
                    }
                }
            }
        }
    }
}
