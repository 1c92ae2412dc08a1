/*
 * Static fallbacks for playback speed: no list of speeds (null), a fixed speed of 1.0, and a
 * setter that ignores its arguments.
 */
package ru.ok.android.video.ux;

public final class VideoPlayerViewDefaults {

    public static float[] getPlaybackSpeeds(VideoPlayerViewInterface view) {
        return null;
    }

    public static void setPlaybackSpeed(VideoPlayerViewInterface view, float speed) {

    }

    public static Float getPlaybackSpeed(VideoPlayerViewInterface view) {
        return 1.0f;
    }
}
