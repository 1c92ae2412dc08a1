/*
 * Declares a timeline with a millisecond-free long duration, a float progress, and run, pause and
 * stop controls.
 */
package com.vk.movika.sdk.android.defaultplayer.interactive.timeline;

public interface ProgressTimeline {
    long getDuration();

    float getProgress();

    boolean isRun();

    void pause();

    void run();

    void setDuration(long duration);

    void setProgress(float progress);

    void stop();
}
