/*
 * Contract for a component that shows and removes event UI for containers and receives playback
 * state with a duration. Through LifecycleListener it also gets pause, play and destroy calls.
 */
package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.base.interactive.EventCallback;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener;

abstract public interface EventController extends LifecycleListener {

    void onPlaybackState(long duration, PlaybackStateListener.PlaybackState playbackState);

    void removeAllEvent();
    void removeEvent(Container container);

    /**
     * Gets the container to show, the video and interactive durations, the current history and the
     * callback for its outcome.
     */
    void showEvent(Container container, long videoDuration, long interactiveDuration, History history, EventCallback eventCallback);
}
