/*
 * Tracks per-slot ad timers and skip reasons and answers the bridge's load, show and config
 * requests from them. Slot ids come from the lazily loaded config, or else from the latest value
 * on configSubject. loadAd and showAd walk these ids to the first slot with no timer for the type,
 * recording skip entries for occupied slots on the way. showAdById starts the timer for a shown
 * slot, closeAd clears expired timers, and getAdCache drains the recorded skip entries.
 */
package com.vk.superapp.advertisement

import adconfig.AdConfig
import com.google.gson.Gson
import com.vk.superapp.advertisement.AdTimeout.InterstitialTimeout
import com.vk.superapp.advertisement.AdTimeout.RewardedTimeout
import com.vk.superapp.api.dto.ad.AdSlotSkipReason
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.core.utils.AppLogger2
import app.connect.AdvertisementBridge
import app.connect.AdvertisementKey
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import stats.SkipReasonEntry
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class AdvertisementManager(
    private val gson: Gson = Gson(),
) : AdvertisementBridge,
    AdvertisementBridge.AdvertisementConfigProvider {

    internal var listener: ConfigLoader? = null

    /**
     * Kept in insertion order; compound updates lock on the map itself, so remove-then-put and
     * drain steps do not interleave.
     */
    private val skipReasons: MutableMap<Int, SkipReasonEntry> =
        Collections.synchronizedMap(LinkedHashMap())

    private val slotStates = ConcurrentHashMap<Int, AdSlotState>()

    /**
     * loadSlotIds uses the latest config emitted here when the lazy config is null, and no slot
     * ids when none was emitted.
     */
    private val configSubject: BehaviorSubject<AdConfig> = BehaviorSubject.create()

    private val disposables = CompositeDisposable()

    private val adConfig = lazy {
        ConfigLoader(gson).load()
    }

    /**
     * A null delay and a missing listener both give 0.
     */
    override fun parseDelay(delay: Long?): Long =
        delay?.let { listener?.parseDelay(delay) ?: 0L } ?: 0L

    override fun findSlotConfig(config: WebAdConfig?): AdConfig.AdSlotConfig? =
        getAdConfig()?.findItem(config)?.slotConfig

    override fun getMaxCount(config: WebAdConfig?): Int =
        getAdConfig()?.findItem(config)?.slotConfig
            ?.slotIds
            ?.firstOrNull()
            ?: 0

    /**
     * Returns true when the slot has no timer for the type, so it can be used; a timer that has
     * run out still blocks until closeAd clears it. Otherwise it records a skip entry that keeps
     * any reason already recorded, and unless fromPreload it sets the slot's reason to TIMEOUT.
     * Example: slot 5 holds a rewarded timer and the reason NETWORK_NO_AD. Its entry becomes
     * REWARD with NETWORK_NO_AD, and after getAdCache drains that entry, the next skip records
     * TIMEOUT.
     */
    private fun trySkipSlot(
        type: AdvertisementType,
        slotId: Int,
        fromPreload: Boolean,
    ): Boolean {
        val slot = slotStates[slotId]
        return (slot?.findSlotTimer(type) != null)
            .also { shouldSkip ->
                if (shouldSkip && slot != null) {
                    synchronized(skipReasons) {
                        val reason = skipReasons.remove(slotId)
                            ?.reason ?: slot.skipReason
                        skipReasons[slotId] = SkipReasonEntry(type, reason)
                        if (fromPreload) return@also
                        slot.skipReason = AdSlotSkipReason.TIMEOUT
                    }
                }
            }
            .not()
    }

    private fun getAdConfig(): AdConfig? = adConfig.value

    /**
     * Runs on subscription; with no config loaded and nothing emitted, the result is an empty
     * list.
     */
    private fun loadSlotIds(type: AdvertisementType, config: WebAdConfig?): Single<List<Int>> =
        Single.fromCallable {
            (getAdConfig() ?: configSubject.value)?.toSlotIds(config)?.slotIdsFor(type) ?: emptyList()
        }

    override fun getConfigProvider(): AdvertisementBridge.AdvertisementConfigProvider = this

    override fun getAdCache(): Map<Int, SkipReasonEntry>? {
        val cached = synchronized(skipReasons) {
            // Gives null instead of an empty map and clears the map, so each entry is reported
            // once.
            skipReasons.toMap().takeIf(Map<Int, SkipReasonEntry>::isNotEmpty)
                .also { skipReasons.clear() }
        }
        return cached
    }

    /**
     * firstOrNull stops at the first free slot, so only occupied slots before it get skip entries.
     * Example: ids 5 and 7, where 5 has a timer and 7 has none: slot 5 is recorded and the key for
     * 7 is returned.
     */
    override fun loadAd(
        type: AdvertisementType,
        config: WebAdConfig?,
        useTypeSwitch: Boolean,
        fromPreload: Boolean,
    ): Single<AdvertisementKey> = loadSlotIds(type, config).flatMap { ids ->
        (ids.firstOrNull { trySkipSlot(type, it, fromPreload) }?.let { AdvertisementKey.AdvertisementId(it, type) }
            ?.let(Single::just)
            ?: if (type == AdvertisementType.REWARD && useTypeSwitch) {
                // Passing false limits the fallback to a single switch from rewarded to
                // interstitial.
                loadAd(AdvertisementType.INTERSTITIAL, config, false, fromPreload)
            } else {
                Single.just(AdvertisementKey.EmptyAdvertisementKey)
            })
    }

    override fun showAd(
        type: AdvertisementType,
        config: WebAdConfig?,
        useTypeSwitch: Boolean,
        priorToSlotId: Int,
    ) {
        loadSlotIds(type, config).subscribe({ ids: List<Int> ->
            for (id in ids) {
                // Reaching priorToSlotId ends the whole callback, which also skips the switch to
                // interstitial.
                if (id == priorToSlotId) return@subscribe
                if (trySkipSlot(type, id, false)) break
            }
            if (type == AdvertisementType.REWARD && useTypeSwitch) {
                showAd(AdvertisementType.INTERSTITIAL, config, false, priorToSlotId)
            }
        }, AppLogger2::e).also(disposables::add)
    }

    override fun showAdById(
        id: AdvertisementKey.AdvertisementId,
        config: WebAdConfig?,
        fromPreload: Boolean,
    ) {
        // Removing first moves the slot's entry to the end of the insertion order; the slot's own
        // reason is set to match.
        val skipReason = AdSlotSkipReason.NETWORK_NO_AD
        synchronized(skipReasons) {
            skipReasons.remove(id.identifier)
            skipReasons[id.identifier] = SkipReasonEntry(id.adType, skipReason)
        }
        // getOrElse does not insert; a new state enters the map only at the later assignment.
        val slot = slotStates.getOrElse(id.identifier) { AdSlotState() }
        slot.skipReason = skipReason
        // The end is now plus the item's timeout. Now 1000 with a timeout of 30000 gives 31000;
        // with no item or timeout, the end is now, so the slot counts as expired at once.
        val now = System.currentTimeMillis()
        val item = getAdConfig()?.findItem(config)
        val timer = when (id.adType) {
            AdvertisementType.REWARD ->
                RewardedTimeout(now + (item?.rewarded?.timeout ?: 0))

            AdvertisementType.INTERSTITIAL, AdvertisementType.PRELOADER ->
                InterstitialTimeout(now + (item?.interstitial?.timeout ?: 0))

            else -> null
        } ?: return
        when (timer) {
            is RewardedTimeout ->
                slot.rewarded = timer

            is InterstitialTimeout ->
                slot.interstitial = timer
        }
        slotStates[id.identifier] = slot
        // The listener receives the live map, not a snapshot.
        listener?.onSlotStatesChanged(slotStates)
    }

    override fun hideAd() {
        // In RxJava, a disposed CompositeDisposable also disposes any disposable added to it
        // later.
        disposables.dispose()
    }

    override fun closeAd() {
        // Clears each timer that has expired or is absent, then drops slots left with no timer at
        // all.
        slotStates.forEach { (_, state) ->
            if (state.isSlotExpired(AdvertisementType.REWARD)) {
                state.rewarded = null
            }
            if (state.isSlotExpired(AdvertisementType.INTERSTITIAL)) {
                state.interstitial = null
            }
        }
        slotStates.filterValues { it.rewarded == null && it.interstitial == null }
            .keys
            .forEach(slotStates::remove)
    }

    private fun AdConfig.findItem(config: WebAdConfig?): AdConfig.AdConfigItem? =
        items?.firstOrNull { it.id == config?.id }

    /**
     * A missing item or missing section gives an empty list.
     */
    private fun AdConfig.toSlotIds(config: WebAdConfig?): SlotIds {
        val item = findItem(config)
        val rewarded = item?.rewarded?.slotIds ?: emptyList()
        val interstitial = item?.interstitial?.slotIds ?: emptyList()
        return SlotIds(rewarded, interstitial)
    }
}
