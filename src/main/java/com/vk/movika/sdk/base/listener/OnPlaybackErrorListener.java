package com.vk.movika.sdk.base.listener;

/**
 * Interface for listening to playback errors.
 */
public interface OnPlaybackErrorListener {

    /** Indicates that an error occurred during playback. */
    void onPlaybackError(Throwable error);
}
