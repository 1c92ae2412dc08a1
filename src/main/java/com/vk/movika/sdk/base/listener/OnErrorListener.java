package com.vk.movika.sdk.base.listener;

/**
 * Interface for receiving error events.
 *
 * Implement this interface to be notified when an error occurs.
 *
 */
public interface OnErrorListener {

    /**
     * Called when an error occurs.
     *
     * @param error The exception representing the error.
     */
    void onError(Throwable error);
}
