/*
 * Preloads player items ahead of use and clears cache per item or entirely.
 */
package com.vk.movika.sdk.player.base.components;

import com.vk.movika.sdk.player.base.model.PlayerItem;

public interface PlayerItemPreLoader {
    void cleanAllCache();
    void cleanCache(PlayerItem playerItem);
    void preload(PlayerItem playerItem);
}
