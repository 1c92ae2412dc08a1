package com.vk.movika.sdk;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.List;

/**
 * Forwards one resolver answer to every waiting caller, then clears the pending entry for the key.
 */
final class CallbackFanOut implements PlayerItemResolver.Callback {
    @NotNull
    private final List<PlayerItemResolver.Callback> callbacks;
    @NotNull
    private final CachingItemResolver owner;
    @NotNull
    private final String key;

    CallbackFanOut(
            @NotNull List<PlayerItemResolver.Callback> callbacks,
            @NotNull CachingItemResolver owner,
            @NotNull String key
    ) {
        this.callbacks = callbacks;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onError(@NotNull Throwable error) {
        // Iterates over the result of CollectionsKt.toList(callbacks), not the live list.
        Iterator iterator = kotlin.collections.CollectionsKt.toList(callbacks).iterator();

        while (iterator.hasNext()) {
            PlayerItemResolver.Callback cb = (PlayerItemResolver.Callback) iterator.next();
            cb.onError(error);
        }

        // Errors are not cached; removing the pending entry lets the next request retry.
        owner.pending.remove(key);
    }

    @Override
    public void onResolve(@NotNull PlayerItem result) {
        Iterator iterator = kotlin.collections.CollectionsKt.toList(callbacks).iterator();
        while (iterator.hasNext()) {
            PlayerItemResolver.Callback callback = (PlayerItemResolver.Callback) iterator.next();
            callback.onResolve(result);
        }

        // The cache is filled before pending is cleared, so a later request finds the cached item
        // rather than starting another resolve.
        owner.cache.set(key, result);
        owner.pending.remove(key);
    }
}
