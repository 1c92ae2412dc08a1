/*
 * Callback receiving the queued player item whose playback has ended.
 */
package com.vk.movika.sdk.player.base.listener;

import com.vk.movika.sdk.player.base.model.PlayerItem;

public interface VideoInQueueEndedListener {
    void onVideoInQueueEnded(PlayerItem playerItem);
}
