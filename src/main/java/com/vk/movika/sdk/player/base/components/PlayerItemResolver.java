/*
 * Resolves a player item asynchronously, reporting either the resolved item or a throwable through
 * the callback.
 */
package com.vk.movika.sdk.player.base.components;

import com.vk.movika.sdk.player.base.model.PlayerItem;

public interface PlayerItemResolver {

    public interface Callback {
        void onError(Throwable th);
        void onResolve(PlayerItem playerItem);
    }

    void resolve(PlayerItem playerItem, Callback callback);
}
