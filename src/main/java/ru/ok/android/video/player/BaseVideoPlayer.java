/*
 * Abstract base for players that holds the listener sets, the current source, the repeat mode and
 * a time scheduler that ticks while playback runs. The constructor registers this object with a
 * TimeVideoScheduler built from SchedulerProvider's scheduler. start, restart and resume schedule
 * ticks, pause and stop unschedule them, and release detaches and destroys the scheduler. On each
 * tick, onTimeTic reads the position from getPlayerControl, which subclasses supply, and reports
 * it only when it changed. The notify methods fan events out to every registered listener.
 */
package ru.ok.android.video.player;

import androidx.media3.common.VideoSize;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import defaults.VideoPlayerDefaults;
import scheduling.SchedulerProvider;

import ru.ok.android.video.model.VideoQuality;
import ru.ok.android.video.model.source.VideoSource;
import ru.ok.android.video.player.exo.specific.ExoPlayerSpecific;
import one.video.player.RepeatMode;
import ru.ok.android.video.player.time.TimeCallBack;
import ru.ok.android.video.player.time.TimeScheduler;
import ru.ok.android.video.player.time.TimeVideoScheduler;

public abstract class BaseVideoPlayer implements VideoPlayer, TimeCallBack {
    private static final String TAG = "BaseVideoPlayer";

    /**
     * Copy-on-write sets let a listener add or remove listeners while a notify loop runs, because
     * each loop walks a snapshot. Adding the same listener twice has no effect.
     */
    public final Set<OneVideoPlayer.Listener> listeners = new CopyOnWriteArraySet<>();
    public final Set<OneVideoPlayer.SubtitlesListener> subtitlesListeners = new CopyOnWriteArraySet<>();
    /**
     * Set by swapSource and cleared by stop; loading callbacks receive it, so it can be null after
     * a stop.
     */
    public VideoSource currentSource;

    /**
     * -1 means no position has been reported yet, so the first tick at any real position,
     * including 0, notifies listeners.
     */
    private long currentPosition = -1L;

    private RepeatMode repeatMode = RepeatMode.OFF;

    /**
     * Ticks are not scheduled here; they begin on start, restart, resume or swapSource.
     */
    public BaseVideoPlayer() {
        timeScheduler = new TimeVideoScheduler(SchedulerProvider.INSTANCE.provide());
        timeScheduler.addCallBack(this);
    }

    @Override
    public void addListener(OneVideoPlayer.Listener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(OneVideoPlayer.Listener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addSubtitlesListener(OneVideoPlayer.SubtitlesListener listener) {
        this.subtitlesListeners.add(listener);
    }

    @Override
    public void removeSubtitlesListener(OneVideoPlayer.SubtitlesListener listener) {
        this.subtitlesListeners.remove(listener);
    }

    @Override
    public VideoSource getCurrentSource() {
        return currentSource;
    }

    @Override
    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    /**
     * Listeners hear only changes: ticks reading 1000, 1000 and 1250 give two callbacks, at 1000
     * and 1250. realTime is passed through unchanged.
     */
    @Override
    public void onTimeTic(long realTime) {
        long newPosition = getPlayerControl().getCurrentPosition();
        if (newPosition != currentPosition) {
            currentPosition = newPosition;
            for (OneVideoPlayer.Listener l : listeners) {
                l.onCurrentPositionChange(this, currentPosition, realTime);
            }
        }
    }

    public void notifyError(Exception exception) {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onError(exception);
        }
    }

    public void notifyLoadingStop() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onLoadingStop(this, currentSource);
        }
    }


    public void notifyFirstBytes() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onFirstBytes(this);
        }
    }

    public void notifyReady() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onPlayerReady(this);
        }
    }

    public void notifyConnectionParams(String connectionIp, String redirectIp) {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onConnectionParams(this, connectionIp, redirectIp);
        }
    }

    public void notifyPause() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onPlayerPause(this);
        }
    }

    public void notifyResume() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onPlayerResume(this);
        }
    }

    public void notifyStop() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onPlayerStop(this);
        }
    }

    public void notifyStart() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onPlayerStart(this);
        }
    }

    public void notifySeeking() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onPlayerSeeking(this);
        }
    }

    public void notifyFirstFrame() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onFirstFrameRendered(this);
        }
    }

    public void notifyBandwidthEstimateUpdated(int bitRate, long elapsedMs, long loadDurationMs) {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onBandwidthEstimateUpdated(this, bitRate, elapsedMs, loadDurationMs);
        }
    }

    public void notifyLoadingStart() {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onLoadingStart(this, currentSource);
        }
    }

    /**
     * The media3 VideoSize is unpacked, so listeners receive plain numbers.
     */
    public void notifyVideoSizeChanged(VideoSize videoSize) {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
        }
    }

    public void notifyVideoQualityChange(VideoQuality videoQuality) {
        for (OneVideoPlayer.Listener l : listeners) {
            l.onVideoQualityChange(this, videoQuality);
        }
    }

    /**
     * Runs from swapSource after currentSource has already been set to the new source.
     */
    public void onSourceChanged(VideoSource videoSource, long position) {
        new StringBuilder()
            .append("onSourceChanged(): ")
            .append(videoSource)
            .append(" position: ")
            .append(position);

    }

    public void onChangeRepeatMode(RepeatMode newRepeatMode) {
        new StringBuilder()
            .append("onChangeRepeatMode(): ")
            .append(newRepeatMode);
    }

    /**
     * Runs from swapSource when the given source equals the current one; currentSource is left as
     * it was.
     */
    public void onSourceNotChanged() {
        new StringBuilder()
            .append("onSourceNotChanged(): ")
            .append(currentSource);
    }

    @Override
    public void setRepeatMode(RepeatMode repeatMode) {
        // Setting the mode already in force returns early, so onChangeRepeatMode runs only on an
        // actual change.
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        onChangeRepeatMode(repeatMode);
    }

    @Override
    public void start(long startPosition) {
        // startPosition is not used at this level; the base only restarts the position ticks.
        timeScheduler.clearTimer();
        timeScheduler.scheduleUpdateTimings();
    }

    @Override
    public void restart() {
        timeScheduler.clearTimer();
        timeScheduler.scheduleUpdateTimings();
    }

    @Override
    public void pause() {
        timeScheduler.unScheduleUpdateTimings();
    }

    @Override
    public void resume() {
        timeScheduler.scheduleUpdateTimings();
    }

    @Override
    public void stop(boolean isFinishPlaying) {
        timeScheduler.unScheduleUpdateTimings();
        // Because currentSource becomes null, a later swapSource with the same source counts as a
        // change, since equals(null) is false.
        currentSource = null;
    }

    @Override
    public void release() {
        // Listener sets and currentSource are left as they are; only the scheduler is detached and
        // destroyed.
        timeScheduler.removeCallBack(this);
        timeScheduler.destroy();
    }

    @Override
    public void swapSource(VideoSource videoSource, long startPosition) {
        try {
            // videoSource must be non-null, because equals is called on it.
            if (!videoSource.equals(currentSource)) {
                currentSource = videoSource;
                onSourceChanged(videoSource, startPosition);
            } else {
                onSourceNotChanged();
            }
        } finally {
            // Runs even if a hook throws, so every swap leaves position ticks scheduled.
            resume();
        }
    }

    @Override
    public ExoPlayerSpecific getExoPlayerSpecific() {
        return VideoPlayerDefaults.getExoPlayerSpecific(this);
    }

    @Override
    public float getPlaybackSpeed() {
        return VideoPlayerDefaults.getPlaybackSpeed(this);
    }

    @Override
    public float[] getPlaybackSpeeds() {
        return VideoPlayerDefaults.getPlaybackSpeeds(this);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        VideoPlayerDefaults.setPlaybackSpeed(this, speed);
    }

    /**
     * Assigned once in the constructor and shared by all playback-control methods.
     */
    private final TimeScheduler timeScheduler;
}
