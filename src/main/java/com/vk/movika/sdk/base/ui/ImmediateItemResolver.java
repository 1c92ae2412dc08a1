/*
 * Resolves a player item by handing it unchanged to the callback's onResolve, synchronously and
 * without ever calling onError.
 */
package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;

/**
 * Immediate item resolver
 */
public final class ImmediateItemResolver implements PlayerItemResolver {
    @Override
    public void resolve(PlayerItem item, PlayerItemResolver.Callback callback) {
        callback.onResolve(item);
    }
}
