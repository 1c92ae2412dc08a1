/*
 * Callbacks for pausing and playing at a playback position, and for destruction.
 */
package com.vk.movika.sdk.base.ui;

public interface LifecycleListener {

    void onPause(long position);

    void onPlay(long position);

    void onDestroy();
}
