/*
 * Contract for a video player: rendering surface, quality and subtitle selection, frame size
 * limits, playback control, position and buffer queries, volume, speed, repeat mode and event
 * listeners. Listener gives empty defaults for every callback except onFirstFrameRendered,
 * onPlayerEnded and onError, which each implementation must supply. SubtitlesListener has a single
 * method and receives subtitle cues. DiscontinuityReason turns integer codes into constants, and
 * unknown codes fall back to UNKNOWN.
 */
package ru.ok.android.video.player;

import android.view.Surface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import subtitle.SubtitleCue;

import one.video.player.model.FrameSize;
import one.video.player.model.VideoContentType;
import ru.ok.android.video.model.VideoQuality;
import ru.ok.android.video.model.VideoSubtitle;
import ru.ok.android.video.model.source.VideoSource;
import ru.ok.android.video.player.exo.specific.ExoPlayerSpecific;
import one.video.player.RepeatMode;

public interface OneVideoPlayer {
    void setVideoSurface(Surface videoSurface);

    void clearVideoSurface();

    void setAutoVideoQuality();

    boolean setFixVideoQuality(VideoQuality quality);

    VideoQuality getSelectedVideoQuality();

    VideoQuality getPlaybackVideoVideoQuality();

    List<VideoQuality> getVideoQualities();

    void setFrameSizeLimit(FrameSize containerFrameSize);

    FrameSize getFrameSizeLimit();

    long getProgramTime();

    boolean isInitiated();

    boolean isCompleted();

    boolean isPlaying();

    boolean isLoading();

    boolean isFirstFrameRendered();

    List<VideoSubtitle> getVideoSubtitles();

    VideoSubtitle getSelectedVideoSubtitle();

    void setAutoVideoSubtitle();

    void setVideoSubtitle(VideoSubtitle videoSubtitle);

    /**
     * Kept for callers that still need player-specific access and marked deprecated.
     */
    @Deprecated
    ExoPlayerSpecific getExoPlayerSpecific();

    void addListener(Listener l);

    void removeListener(Listener l);

    void addSubtitlesListener(SubtitlesListener l);

    void removeSubtitlesListener(SubtitlesListener l);

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    long getCurrentPosition();

    long getContentPosition();

    long getBufferedPosition();

    int getBufferedPercentage();

    PlayerControl getPlayerControl();

    VideoSource getCurrentSource();

    int getCurrentWindowIndex();

    long getDuration();

    boolean isPlayWhenReady();

    void setVolume(float volume);

    void setVolumeGain(float gain);

    float getVolume();

    void swapSource(VideoSource source, long startPositionMs);

    void start(long startPositionMs);

    void restart();

    void pause();

    void resume();

    void stop(boolean resetPosition);

    void release();

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    float[] getPlaybackSpeeds();

    void setRepeatMode(RepeatMode repeatMode);

    RepeatMode getRepeatMode();

    /**
     * Only the three abstract callbacks must be written; all others may be left out.
     */
    interface Listener {
        default void onLoadingStart(OneVideoPlayer p, VideoSource videoSource) {}

        default void onLoadingStop(OneVideoPlayer p, VideoSource videoSource) {}

        default void onFirstBytes(OneVideoPlayer p) {}

        void onFirstFrameRendered(OneVideoPlayer p);

        default void onPlaybackDurationChange(OneVideoPlayer p, long duration, VideoContentType contentType) {}

        /**
         * position is the player's position, and realTime is passed alongside it unchanged by the
         * caller.
         */
        default void onCurrentPositionChange(OneVideoPlayer p, long position, long realTime) {}

        default void onBandwidthEstimateUpdated(OneVideoPlayer p, int bitRate, long elapsedMs, long loadDurationMs) {}

        default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

        default void onVideoQualityChange(OneVideoPlayer p, VideoQuality videoQuality) {}

        default void onConnectionParams(OneVideoPlayer p, String connectionIp, String redirectIp) {}

        default void onSelectedSubtitleChange(OneVideoPlayer p, VideoSubtitle videoSubtitle, boolean autoSubtitle) {}

        default void onPlayerBuffering(OneVideoPlayer p) {}

        default void onPlayerIdle(OneVideoPlayer p) {}

        default void onPlayerReady(OneVideoPlayer p) {}

        void onPlayerEnded(OneVideoPlayer p);

        default void onPositionDiscontinuity(OneVideoPlayer p, DiscontinuityReason reason) {}

        default void onPlayerSeeking(OneVideoPlayer p) {}

        default void onPlayerPause(OneVideoPlayer p) {}

        default void onPlayerResume(OneVideoPlayer p) {}

        default void onPlayerStop(OneVideoPlayer p) {}

        default void onPlayerStart(OneVideoPlayer p) {}

        void onError(Exception exception);
    }

    /**
     * Having one abstract method, it can be implemented with a lambda.
     */
    interface SubtitlesListener {
        void onSubtitleRenderItemsReceived(List<SubtitleCue> subtitleCues);
    }

    enum DiscontinuityReason {
        AUTO_TRANSITION(0),
        SEEK(1),
        SEEK_ADJUSTMENT(2),
        SKIP(3),
        REMOVE(4),
        INTERNAL(5),
        /**
         * The fallback returned for any code with no matching constant.
         */
        UNKNOWN(-1);

        /**
         * Filled in the static block after the constants exist, and keyed by each constant's
         * value, not its ordinal.
         */
        private static final Map<Integer, DiscontinuityReason> intToDiscontinuityReasonMap = new HashMap<>();

        static {
            DiscontinuityReason[] discontinuityReasons = values();
            for (DiscontinuityReason discontinuityReason : discontinuityReasons) {
                intToDiscontinuityReasonMap.put(discontinuityReason.value, discontinuityReason);
            }
        }

        private final int value;

        DiscontinuityReason(final int value) {
            this.value = value;
        }

        /**
         * A map lookup, with a miss turned into UNKNOWN. For example, fromInt(1) gives SEEK,
         * fromInt(7) gives UNKNOWN, and fromInt(-1) also gives UNKNOWN, but through its own map
         * entry.
         */
        public static DiscontinuityReason fromInt(int value) {
            DiscontinuityReason discontinuityReason = intToDiscontinuityReasonMap.get(value);
            return discontinuityReason == null ? UNKNOWN : discontinuityReason;
        }
    }
}
