/*
 * Callback receiving the player item that became the current video.
 */
package com.vk.movika.sdk.player.base.listener;

import com.vk.movika.sdk.player.base.model.PlayerItem;

public interface VideoChangedListener {
    void onVideoChanged(PlayerItem playerItem);
}
