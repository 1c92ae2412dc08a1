package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;
import com.vk.movika.sdk.utils.StupidLRU;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Item resolution helper class.
 *
 * @property resolverFactory Instance of a resolver in the sdk
 * @property cache Storage of resolved items
 * @property pendingCallbacks Pending table of callbacks
 *
 * @constructor Constructor with registered factory
 *
 * @param resolverFactory Current item resolver
 * @param capacity Default maximum value of items
 */
public final class CachingItemResolver implements PlayerItemResolver {
    /**
     * Companion of [CachingItemResolver]
     */
    public static final ResolverCompanion Companion = new ResolverCompanion();
    /**
     * Factory for building an item resolver
     */
    public final ResolverFactory resolverFactory;
    /**
     * Local storage for saving resolved items
     */
    public final StupidLRU cache;
    /**
     * Pending queue for callbacks
     */
    public final HashMap pendingCallbacks;

    /**
     * Keeps at most 256 resolved items by default.
     */
    public CachingItemResolver(ResolverFactory resolverFactory) {
        this(resolverFactory, 256);
    }

    /**
     * Resolve a player item; concurrent requests for the same id share one resolution
     *
     * @param item Instance of [PlayerItem]
     * @param callback Callback of item
     */
    @Override
    public void resolve(PlayerItem item, PlayerItemResolver.Callback callback) {
        String itemId = item.getId();
        // A null stored under the id is not served; it falls through to a new resolution.
        if (cache.containsKey(itemId)) {
            PlayerItem cached = (PlayerItem) this.cache.get(itemId);
            if (cached != null) {
                callback.onResolve(cached);
                return;
            }
        }

        // A request for an id already being resolved only joins the waiting list and is answered
        // when that one resolution completes.
        List pending = (List) this.pendingCallbacks.get(itemId);
        if (pending != null) {
            pending.add(callback);
            return;
        }

        // The pending entry is stored before resolver.resolve, so a resolver that answers
        // synchronously, like ImmediateItemResolver, finds and removes it during the call.
        List callbacks = CollectionsKt.mutableListOf(new PlayerItemResolver.Callback[]{callback});
        this.pendingCallbacks.put(itemId, callbacks);
        // A resolver is taken from the factory for each new resolution, not kept.
        PlayerItemResolver resolver = this.resolverFactory.createResolver();
        ChapterResolveCallback callbackWrapper = new ChapterResolveCallback(callbacks, this, itemId);
        resolver.resolve(item, callbackWrapper);
    }

    public CachingItemResolver(ResolverFactory resolverFactory, int capacity) {
        super();
        this.resolverFactory = resolverFactory;
        this.cache = new StupidLRU(capacity);
        this.pendingCallbacks = new HashMap();
    }
}
