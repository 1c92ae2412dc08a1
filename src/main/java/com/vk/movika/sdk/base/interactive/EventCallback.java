package com.vk.movika.sdk.base.interactive;

/**
 * Callback interface for notifying when an event occurs.
 */
public interface EventCallback {

    /**
     * Called to notify the occurrence of an event.
     */
    void onEvent(EventInvocation invocation);
}
