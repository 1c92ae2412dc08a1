package com.vk.movika.sdk.base.listener;

/**
 * Interface for listening to the start of content playback.
 *
 */
public interface OnStartListener {

    /** Indicates that the playback has started. */
    void onStart();
}
