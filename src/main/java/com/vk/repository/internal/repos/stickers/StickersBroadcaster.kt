/*
 * Announces sticker changes by two routes: Android broadcasts sent through
 * SecureProxy.sendBroadcast with a permission string, and events pushed onto the shared
 * StickersRelayHolder.relay. Each method sends one intent or one relay event, except
 * sendStockItemUpdated, which does both. The Context is read from AppContextHolder once, when the
 * broadcaster is created, and reused for every broadcast.
 */
package com.vk.repository.internal.repos.stickers

import android.content.Context
import android.content.Intent
import com.vk.core.util.AppContextHolder
import com.vk.dto.stickers.StickerStockItem
import com.vk.security.proxy.SecureProxy

internal class StickersBroadcaster {
    private val context: Context = AppContextHolder.context

    companion object

    fun sendAnimationEnabledChanged() {
        val intent = Intent("com.syvitix.android.STICKERS_ANIMATION_ENABLED_CHANGED")
        SecureProxy.sendBroadcast(context, intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun postClearEvent() {
        StickersRelayHolder.relay.accept(IdleStickersState)
    }

    fun sendNumNewItems() {
        // The intent carries only its action and no count extra, so receivers must look up the
        // number themselves.
        val intent = Intent("com.syvitix.android.STICKERS_NUM_NEW_ITEMS")
        SecureProxy.sendBroadcast(context, intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun sendNumUpdates() {
        val intent = Intent("com.syvitix.android.STICKERS_NUM_UPDATES")
        SecureProxy.sendBroadcast(context, intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun sendReloaded() {
        val intent = Intent("com.syvitix.android.STICKERS_RELOADED")
        SecureProxy.sendBroadcast(context, intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun sendStockItemUpdated(item: StickerStockItem) {
        val intent = Intent("com.syvitix.android.STICKERS_UPDATED")
        // Receivers read the changed pack under the "item" key; the same item is then pushed to
        // relay subscribers after the broadcast is sent.
        intent.putExtra("item", item)
        SecureProxy.sendBroadcast(context, intent, "com.syvitix.android.permission.ACCESS_DATA")
        StickersRelayHolder.relay.accept(StockItemUpdatedEvent(item))
    }

    fun sendStyleUpdated() {
        val intent = Intent("com.syvitix.android.STICKERS_STYLE_UPDATED")
        SecureProxy.sendBroadcast(context, intent, "com.syvitix.android.permission.ACCESS_DATA")
    }

    fun postStickerStateChanged(uid: String?, isPromo: Boolean) {
        // The uid may be null and is passed on unchanged, together with the promo flag.
        StickersRelayHolder.relay.accept(PrirozoCharacterRecreated(uid, isPromo))
    }

    fun postResetEvent() {
        StickersRelayHolder.relay.accept(StickersResetEvent)
    }
}
