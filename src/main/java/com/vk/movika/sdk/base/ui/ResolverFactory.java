package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.player.base.components.PlayerItemResolver;

/**
 * Supplies the resolver used by [CachingItemResolver]
 */
public interface ResolverFactory {
    /**
     * Provides an item resolver
     *
     * @return Instance of PlayerItemResolver
     */
    PlayerItemResolver createResolver();
}
