/*
 * Static fallbacks for video quality support: selecting a quality always returns false, and the
 * selected quality is always null.
 */
package ru.ok.android.video.ux;

import ru.ok.android.video.model.VideoQuality;

public final class VideoQualityDefaults {

    public static boolean selectVideoQuality(VideoQualitySupportInterface view, VideoQuality videoQuality) {
        return false;
    }

    public static VideoQuality getSelectedVideoQuality(VideoQualitySupportInterface view) {
        return null;
    }
}
