package com.vk.movika.sdk.base;

/**
 * A listener interface for handling application lifecycle events.
 */
public interface AppLifecycleListener {

    /**
     * Called when the application is resumed.
     *
     * Use this method to perform actions when the application transitions
     * from the background to the foreground or becomes active.
     */
    void onResume();

    /**
     * Called when the application is paused.
     *
     * Use this method to handle actions when the application moves to the
     * background or is no longer in an active state.
     */
    void onPause();

    /**
     * Called when the application is destroyed.
     *
     * Use this method to clean up any resources or perform necessary operations
     * when the application is being terminated.
     */
    void onDestroy();
}
