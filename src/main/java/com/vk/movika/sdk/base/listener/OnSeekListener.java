package com.vk.movika.sdk.base.listener;

/**
 * Listener for receiving seek events.
 */
public interface OnSeekListener {

    /** Indicates that a seek operation has occurred. */
    void onSeek(long time);
}
