package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;
import com.vk.movika.sdk.utils.LogExtKt;

import kotlin.jvm.functions.Function1;

/**
 * Player item resolve callback
 *
 * @property callback The callback function for [PlayerItem]
 * @property item An instance of [PlayerItem]
 * @constructor Creates a new player item resolve callback.
 */
public final class PlayerResolveCallback implements PlayerItemResolver.Callback {
    /**
     * Callback function
     */
    public final Function1 callback;
    /**
     * Instance of an item
     */
    public final PlayerItem item;

    public PlayerResolveCallback(Function1 callback, PlayerItem item) {
        this.callback = callback;
        this.item = item;
    }

    /**
     * Callback on error of resolve, falls back to the unresolved item
     *
     * @param error The error from resolve
     */
    @Override
    public void onError(Throwable error) {
        // A failed resolve is logged and the original unresolved item is then passed on, so the
        // callback runs once on either outcome.
        LogExtKt.logE(this, "PlayerController", error, new ResolveErrorLog(error));
        this.callback.invoke(this.item);
    }

    /**
     * Callback on success
     *
     * @param item The result of resolve
     */
    @Override
    public void onResolve(PlayerItem item) {
        // Delivers the item the resolver produced, not the stored original.
        this.callback.invoke(item);
    }
}
