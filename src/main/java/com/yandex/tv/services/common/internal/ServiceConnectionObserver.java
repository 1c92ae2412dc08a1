package com.yandex.tv.services.common.internal;

/**
 * Observer of the sdk's underlying service connection.
 */
@Deprecated
public interface ServiceConnectionObserver {
    /**
     * Called on the main thread through a post from the SDK.
     */
    void onConnected();

    /**
     * Sent only when a service connection that had been established is lost.
     */
    void onDisconnected();
}
