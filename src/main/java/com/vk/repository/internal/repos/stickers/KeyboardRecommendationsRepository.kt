/*
 * Keeps the keyboard sticker recommendation blocks that StickerStore reads through
 * recommendedBlocks. The blocks come either from the stored database entity or from a network
 * request. Both load methods read the stored entity and keep only the items whose id appears in
 * its id list. requestRecommendations fetches fresh data, and processResult then replaces the
 * stored entity, saves the title and scroll mode in settings, filters again and notifies the
 * listener. Each public method returns at once when the recommended-stickers feature toggle is
 * off.
 */
package com.vk.repository.internal.repos.stickers

import apicall.toRx
import com.vk.api.generated.stickers.dto.StickersGetKeyboardRecommendationResponseDto
import com.vk.api.request.rx.toSingle
import com.vk.core.concurrent.ThreadExecutors
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.RecommendationBlockItem
import com.vk.dto.stickers.RecommendationsScrollMode
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracker
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import com.vk.toggle.features.VasFeatures
import dao.KeyboardRecommendationsDao
import entities.KeyboardRecommendationsEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mapping.toStickerPack
import api.stickers.StickersApiFactory
import app.stickers.store.StickerStore

class KeyboardRecommendationsRepository(private val listener: StickersBroadcaster) : StickerStore.RecommendationsSource {

    override val recommendedBlocks: List<RecommendationBlockItem>
        get() = recommendedPacks

    override val scrollMode: RecommendationsScrollMode
        get() = settings.getScrollMode()

    /**
     * Volatile, and written only under synchronized in filterRecommendations, so readers on other
     * threads see the latest list; it stays empty until a load or request finishes.
     */
    @Volatile
    private var recommendedPacks: List<RecommendationBlockItem> = listOf()
    /**
     * Both settings and dao are getters, so each access calls getDefaultInstance again instead of
     * holding a reference.
     */
    private val settings: SuggestsSettingsStorage
        get() = SuggestsSettingsStorage.getDefaultInstance()
    /**
     * Collects the subscription made by each requestRecommendations call.
     */
    private val disposables = CompositeDisposable()
    private val dao: KeyboardRecommendationsDao
        get() {
            return StickersDatabase.getDefaultInstance().usageDao
        }

    fun loadRecommendationsAsync() {
        if (!VasFeatures.FEATURE_VAS_RECOMMENDED_STICKERS_IN_KB.isEnabled()) {
            return
        }

        // The dao read runs on the background executor, so this returns before the list changes; a
        // null entity leaves the previous list in place.
        ThreadExecutors.background.execute {
            dao.get()?.let { fromBD ->
                filterRecommendations(fromBD.ids, fromBD.items)
            }
        }
    }

    fun loadRecommendations() {
        if (!VasFeatures.FEATURE_VAS_RECOMMENDED_STICKERS_IN_KB.isEnabled()) {
            return
        }

        // Synchronous variant for the calling thread; any failure from the dao or filtering is
        // passed to EventTracker.log instead of being thrown.
        runCatching {
            dao.get()?.let { entity ->
                filterRecommendations(entity.ids, entity.items)
            }
        }.onFailure {
            EventTracker.log(it)
        }
    }

    private fun filterRecommendations(ids: List<Int>, items: List<RecommendationBlockItem>) {
        // The result keeps the order of items, not ids: ids [3, 1] with items 1, 2, 3 gives items
        // 1 and 3, in that order.
        val filteredPacks = items.filter { it.id in ids }
        synchronized(this) { recommendedPacks = filteredPacks }
    }

    private fun processResult(response: StickersGetKeyboardRecommendationResponseDto) {
        // A missing packs list or missing packIds returns before the dao is touched, so the stored
        // entity and the current list stay as they were.
        val items = response.packs?.map { it.toStickerPack() } ?: return
        val ids = response.recommendation?.packIds ?: return
        // Clearing before the insert leaves one entity in the table for dao.get to read.
        dao.clear()
        dao.insert(KeyboardRecommendationsEntity(ids = ids, items = items))
        settings.setBlockTitle(response.recommendation?.title ?: "")
        // A missing scroll mode passes null to fromValue.
        settings.setScrollMode(RecommendationsScrollMode.fromValue(response.recommendation?.scrollMode?.value))
        filterRecommendations(ids, items)
        // The listener fires only after the list is replaced, so a reload sees the new blocks.
        listener.sendReloaded()
    }

    fun requestRecommendations() {
        if (!VasFeatures.FEATURE_VAS_RECOMMENDED_STICKERS_IN_KB.isEnabled()) {
            return
        }

        StickersApiFactory.create().keyboardRecommendations()
            .toRx()
            .toSingle()
            .observeOn(ThreadExecutors.mainScheduler)
            .subscribe(
                { response: StickersGetKeyboardRecommendationResponseDto -> processResult(response) },
                { e: Throwable -> L.e(e) }
            )
            .addTo(disposables)
    }
}
