/*
 * Lets callers add and remove playback state listeners, and read the current state directly
 * without waiting for a callback.
 */
package com.vk.movika.sdk.player.base.observable;

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener;

public interface PlaybackObservable {
    void addPlaybackStateListener(PlaybackStateListener playbackStateListener);
    PlaybackStateListener.PlaybackState getCurrentPlaybackState();
    void removePlaybackStateListener(PlaybackStateListener playbackStateListener);
}
