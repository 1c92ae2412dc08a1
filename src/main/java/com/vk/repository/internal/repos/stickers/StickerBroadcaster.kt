/*
 * Turns sticker repository callbacks into notifications: some go out as implicit broadcasts that
 * only receivers holding the given permission get, others as typed events on CastSession's relay.
 * Each on* callback just forwards to one send method, so loading, availability changes and
 * character recreation all yield the reloaded broadcast, and promo changes and promo views both
 * yield the new-items one.
 */
package com.vk.repository.internal.repos.stickers

import android.content.Context
import android.content.Intent
import com.vk.core.util.AppContextHolder

class StickerBroadcaster : ImagesConfigsCache {
    companion object

    /**
     * Read from AppContextHolder once, at construction, and reused for every broadcast.
     */
    private val context: Context = AppContextHolder.context

    fun sendAnimationEnabledChanged() {
        val intent = Intent("com.syvitix.android.STICKERS_ANIMATION_ENABLED_CHANGED")
        context.sendBroadcast(intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun notifyEmptyCache() {
        CastSession.relay.accept(EmptyStickerCache)
    }

    fun sendNumNewItems() {
        val intent = Intent("com.syvitix.android.STICKERS_NUM_NEW_ITEMS")
        context.sendBroadcast(intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun sendNumUpdates() {
        val intent = Intent("com.syvitix.android.STICKERS_NUM_UPDATES")
        context.sendBroadcast(intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun sendReloaded() {
        val intent = Intent("com.syvitix.android.STICKERS_RELOADED")
        context.sendBroadcast(intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun sendStickerPackEvent(packId: String?) {
        CastSession.relay.accept(StickerPackEvent(packId))
    }

    fun sendEmptyState() {
        CastSession.relay.accept(EmptyStickersState)
    }

    /** The stored packs and images configs have been read. */
    override fun onLoaded() = sendReloaded()

    fun onDataChanged() = sendNumUpdates()

    fun onPromoChanged() = sendNumNewItems()

    fun onAvailabilityChanged() = sendReloaded()

    /** The prirozo character's pack was made again, so its stickers are reloaded. */
    @Suppress("UNUSED_PARAMETER")
    fun onPrirozoCharacterRecreated(characterId: String) = sendReloaded()

    fun onPrirozoPromoViewed() = sendNumNewItems()
}
