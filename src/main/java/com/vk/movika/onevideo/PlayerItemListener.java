/*
 * Declares six per-item callbacks covering position, duration, playback start and stop,
 * preparation and release; implementers must override all six, because the nested helpers are
 * plain static methods, not Java default methods.
 */
package com.vk.movika.onevideo;

import com.vk.movika.sdk.player.base.model.PlayerItem;

/**
 * Interface for receiving callbacks about a [PlayerItem].
 */
public interface PlayerItemListener {

    /**
     * Static helpers that take the listener as their first argument; every body is empty, so each
     * call does nothing and returns.
     */
    final class PlayerItemListenerDefaults {

        public static void onPositionChanged(PlayerItemListener playerItemListener, PlayerItem playerItem) {}
        public static void onDurationChanged(PlayerItemListener playerItemListener, PlayerItem playerItem, long duration) {}
        public static void onPlaybackStarted(PlayerItemListener playerItemListener, PlayerItem playerItem) {}
        public static void onPlaybackStopped(PlayerItemListener playerItemListener, PlayerItem playerItem) {}
        public static void onPositionSeeked(PlayerItemListener playerItemListener, PlayerItem playerItem, long position) {}
        public static void onItemStarted(PlayerItemListener playerItemListener, PlayerItem playerItem) {}

    }

    void onPositionChanged(PlayerItem playerItem, long position);
    void onDurationChanged(PlayerItem playerItem, long duration);
    void onPlaybackStarted(PlayerItem playerItem);
    void onPlaybackStopped(PlayerItem playerItem);
    void onItemPrepared(PlayerItem playerItem);
    void onItemReleased(PlayerItem playerItem);
}
