package com.vk.movika.sdk.base.listener;

/**
 * Listener interface for observing changes in playback state.
 */
public interface PlayPauseListener {

    /**
     * Called when the playback state changes.
     */
    void onPlayPauseChange(boolean isPlaying);
}
