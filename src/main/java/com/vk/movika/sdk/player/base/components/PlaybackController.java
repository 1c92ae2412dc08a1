/*
 * Player control surface: play, pause, seek and position queries on top of playback-state
 * listening, with a nullable duration.
 */
package com.vk.movika.sdk.player.base.components;

import com.vk.movika.sdk.player.base.observable.PlaybackObservable;

public interface PlaybackController extends PlaybackObservable {
    long getBufferedPosition();
    long getCurrentTimePosition();
    Long getDuration();
    void pause();
    void play();
    boolean seek(long time);
}
