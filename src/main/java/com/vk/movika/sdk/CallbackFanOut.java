package com.vk.movika.sdk;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.List;

/**
 * Clears the pending entry for the key, then forwards one resolver answer to every waiting caller.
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
        // Errors are not cached; removing the pending entry first lets the next request retry,
        // also one made from inside a callback below.
        owner.pending.remove(key);

        // Iterates over the result of CollectionsKt.toList(callbacks), not the live list.
        Iterator iterator = kotlin.collections.CollectionsKt.toList(callbacks).iterator();

        while (iterator.hasNext()) {
            PlayerItemResolver.Callback cb = (PlayerItemResolver.Callback) iterator.next();
            cb.onError(error);
        }
    }

    @Override
    public void onResolve(@NotNull PlayerItem result) {
        // The cache is filled and pending is cleared before the callbacks run, so a later request,
        // also one made from inside a callback below, finds the cached item rather than waiting.
        owner.cache.set(key, result);
        owner.pending.remove(key);

        Iterator iterator = kotlin.collections.CollectionsKt.toList(callbacks).iterator();
        while (iterator.hasNext()) {
            PlayerItemResolver.Callback callback = (PlayerItemResolver.Callback) iterator.next();
            callback.onResolve(result);
        }
    }
}
