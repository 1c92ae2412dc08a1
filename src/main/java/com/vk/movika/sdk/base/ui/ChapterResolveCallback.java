package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Standard callback for chapter resolving.
 *
 * @property callbacks The list of current callbacks
 * @property resolver Instance of [CachingItemResolver]
 * @property itemId The id of the current item
 * @constructor Constructs a new instance
 *
 * @param callbacks The list of current callbacks
 * @param resolver Instance of [CachingItemResolver]
 * @param itemId The id of the current item
 */
public final class ChapterResolveCallback implements PlayerItemResolver.Callback {

    /**
     * The list of current callbacks
     */
    public final List callbacks;
    /**
     * Instance of [CachingItemResolver]
     */
    public final CachingItemResolver resolver;
    /**
     * The id of the current item
     */
    public final String itemId;

    public ChapterResolveCallback(List callbacks, CachingItemResolver resolver, String itemId) {
        super();
        this.callbacks = callbacks;
        this.resolver = resolver;
        this.itemId = itemId;
    }

    @Override
    public void onError(Throwable error) {
        // Errors are not cached; removing the pending entry first lets the next resolve for this
        // id, also one made from inside a callback below, start a fresh attempt.
        this.resolver.pendingCallbacks.remove(this.itemId);

        // Iterates a copy of the list that CachingItemResolver appended to while the id was
        // pending.
        Iterator iterator = CollectionsKt.toList(this.callbacks).iterator();

        while (iterator.hasNext()) {
            PlayerItemResolver.Callback cb = (PlayerItemResolver.Callback) iterator.next();
            cb.onError(error);
        }
    }

    @Override
    public void onResolve(PlayerItem item) {
        // Caches the result and then clears the pending entry before the callbacks run, so later
        // requests for this id, also ones made from inside a callback below, are answered from
        // the cache.
        this.resolver.cache.set(this.itemId, item);
        this.resolver.pendingCallbacks.remove(this.itemId);

        Iterator iterator = CollectionsKt.toList(this.callbacks).iterator();

        while (iterator.hasNext()) {
            PlayerItemResolver.Callback cb = (PlayerItemResolver.Callback) iterator.next();
            cb.onResolve(item);
        }
    }
}
