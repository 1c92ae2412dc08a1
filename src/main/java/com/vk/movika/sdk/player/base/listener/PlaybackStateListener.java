/*
 * Callback for playback state changes among idle, ready, buffering and ended states.
 */
package com.vk.movika.sdk.player.base.listener;

public interface PlaybackStateListener {
    void onPlaybackState(PlaybackState playbackState);

    public enum PlaybackState {
        IDLE,
        READY,
        BUFFERING,
        ENDED
    }
}
