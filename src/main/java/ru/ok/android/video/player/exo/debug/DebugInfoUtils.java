/*
 * Builds a multi-line debug summary of a player: the current source's type and container, the
 * bandwidth estimate, the video and audio formats when present, and an optional caller string.
 * getDebugInfo appends these sections in that order to one StringBuilder, calling the other
 * methods for the bandwidth and format parts.
 */
package ru.ok.android.video.player.exo.debug;

import android.content.Context;

import androidx.media3.common.Format;

import ru.ok.android.video.model.source.VideoSource;
import ru.ok.android.video.player.OneVideoPlayer;
import ru.ok.android.video.player.exo.speedtest.SpeedTest;

public final class DebugInfoUtils {

    public static void applyAudioFormatForDebugInfo(StringBuilder debugInfo, Format audioFormat) {
        debugInfo.append("audio format: ").append(audioFormat.sampleMimeType);
    }

    public static void applyDebugInfo(StringBuilder debugInfo, Format videoFormat, Format audioFormat) {
        // Either format may be null and is then left out.
        if (videoFormat != null) applyVideoFormatForDebugInfo(debugInfo, videoFormat);
        if (audioFormat != null) applyAudioFormatForDebugInfo(debugInfo, audioFormat);
    }

    public static void applySpeedTestForDebugInfo(Context context, StringBuilder debugInfo) {
        // The estimate is divided by 8 and then 1024, so 8388608 becomes 1024 before the KB/s
        // unit.
        debugInfo.append("bandwidth: ")
                .append(SpeedTest.getBandwidthMeter(context).getBitrateEstimate() / 8 / 1024)
                .append(" KB/s");
    }

    public static void applyVideoFormatForDebugInfo(StringBuilder debugInfo, Format videoFormat) {
        debugInfo.append("codecs: ").append(videoFormat.codecs).append("\n");
        debugInfo.append("bitrate: ").append(videoFormat.bitrate).append(", ");
        debugInfo.append("size: ").append(videoFormat.width).append(":").append(videoFormat.height).append("\n");
        debugInfo.append("MimeType: ").append(videoFormat.sampleMimeType);
    }


    public static String getDebugInfo(Context context, OneVideoPlayer videoPlayer, String info) {
        StringBuilder debugInfo = new StringBuilder();

        VideoSource source = videoPlayer.getCurrentSource();
        // Source lines are left out when getCurrentSource returns null.
        if (source != null) {
            debugInfo.append("video format: ").append(source.getType().toString()).append("\n");
            debugInfo.append("video container: ").append(source.getContainer().toString()).append("\n");
        }

        applySpeedTestForDebugInfo(context, debugInfo);
        debugInfo.append("\n");

        // Format details appear only when getExoPlayerSpecific returns non-null; it is called
        // again for each format.
        if (videoPlayer.getExoPlayerSpecific() != null) {
            applyDebugInfo(debugInfo, videoPlayer.getExoPlayerSpecific().getVideoFormat(), videoPlayer.getExoPlayerSpecific().getAudioFormat());

            debugInfo.append("\n");
        }

        // Caller text goes last, without a trailing newline.
        if (info != null) debugInfo.append(info);

        return debugInfo.toString();
    }
}
