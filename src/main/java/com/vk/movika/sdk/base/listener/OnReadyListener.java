package com.vk.movika.sdk.base.listener;

/**
 * Interface for listening to when the player is ready.
 */
public interface OnReadyListener {

    /** Indicates that the player is ready to start playback. */
    void onReady();
}
