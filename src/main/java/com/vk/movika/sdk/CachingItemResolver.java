/*
 * Resolves player items through a resolver obtained from the provider, caching results by item id
 * and merging requests for the same id. A miss records the caller in a pending list and starts one
 * resolve, whose answer goes to a CallbackFanOut. That fan-out caches a success, drops the pending
 * entry and answers every waiting caller, while an error is passed on and not cached.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.model.PlayerItem;
import com.vk.movika.sdk.utils.StupidLRU;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;

public final class CachingItemResolver implements PlayerItemResolver {

    @NotNull
    public final ResolverProvider provider;

    @NotNull
    public final StupidLRU<String, PlayerItem> cache;

    @NotNull
    public final HashMap<String, List<Callback>> pending;

    @NotNull
    public static final Companion Companion = new Companion();

    public CachingItemResolver(@NotNull ResolverProvider provider) {
        // Cache capacity defaults to 256 entries.
        this(provider, 256);
    }

    @Override
    public void resolve(@NotNull PlayerItem item, @NotNull final Callback callback) {
        // A cached null does not count as a hit and falls through to the pending and resolve path.
        String id = item.getId();
        if (this.cache.containsKey(id)) {
            PlayerItem cached = this.cache.get(id);
            if (cached != null) {
                callback.onResolve(cached);
                return;
            }
        }
        // A request for this id is already in flight: the callback joins the very list the running
        // fan-out holds, so it gets the same answer without a second resolve.
        List list = (List) this.pending.get(id);
        if (list != null) {
            list.add(callback);
        } else {
            // First request for this id: collect later callers until the resolver answers
            List callbacks = kotlin.collections.CollectionsKt.mutableListOf(new Callback[]{callback});
            // Registered before the resolver is called, so an answer delivered synchronously
            // inside resolve still finds and clears this entry.
            this.pending.put(id, callbacks);
            PlayerItemResolver pir = this.provider.getResolver();
            Callback fanOut = new CallbackFanOut(callbacks, this, id);
            pir.resolve(item, fanOut);
        }

    }

    public CachingItemResolver(@NotNull ResolverProvider provider, int maxSize) {
        this.provider = provider;
        this.cache = new StupidLRU(maxSize);
        this.pending = new HashMap();
    }

    public interface ResolverProvider {
        @NotNull
        PlayerItemResolver getResolver();
    }

    public static final class Companion {
    }
}
