/*
 * Plays a live stream through a native VideoPlayerCore that exists only while playing.
 * startPlayback is reached from onPlaylistChanged, and from resume when no core exists. It
 * discards any old core and builds a new one, registers it with the shared render thread when
 * there is one, applies the cached volume and surface, feeds it the first playlist source and
 * starts a one-second tick. Core callbacks are reposted through a main-looper handler before they
 * reach listeners. pause, stop and release tear the core down with releaseCore, and several state
 * getters answer only from whether core is null, while seek, speed and subtitle calls do nothing.
 */
package player.live;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;

import videoinfo.VideoInfoListener;

import nativeplayer.VideoPlayerCore;

import one.video.player.BaseVideoPlayer;
import one.video.player.OneVideoPlayer;
import one.video.player.live.DebugInfo;
import one.video.player.live.stream.LiveStreamSource;
import one.video.player.model.FrameSize;
import one.video.renderer.RenderThread;
import one.video.renderer.Renderer;

import playerapi.FormatWrapper;
import video.player.PlayerWrapper;
import video.player.PositionSource;
import video.player.UnknownPositionSource;

import one.video.player.OneVideoPlayer.SubtitleListener;

import videosource.MediaSourceInfo;
import videosource.TrackSet;
import videosource.VideoSource;

/**
 * Player for live streams backed by the native "laplayer" library.
 * The native core is released on pause and recreated on resume.
 */
public final class LivePlayer extends BaseVideoPlayer {
    
    static {
        // The native library is loaded once, when the class is initialised, before any core can be
        // created.
        System.loadLibrary("laplayer");
    }
    
    /**
     * Wraps a numeric error code from the core; reportError passes it to listeners through the
     * base class's notifyError.
     */
    public static class LivePlayerException extends Exception {
        private final int errorCode;
        
        public LivePlayerException(int code) {
            super("LivePlayer error " + code);
            this.errorCode = code;
        }
    }

    public final Context context;
    /**
     * Bound to the main looper, so listener notifications and the tick run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null while released or paused; getPlaybackState, isPrepared, getPlayWhenReady and isPlaying
     * all derive from it.
     */
    public VideoPlayerCore core;
    /**
     * Run by tickRunnable once a second when non-null; release clears it.
     */
    public Runnable pendingCallback;
    /**
     * Set once a stall or render-surface release has posted an onStalled notification, so a second
     * one is not posted; cleared when a core is started or released, and reported by isStalled.
     */
    public boolean restarting = false;
    public boolean debugEnabled = false;
    /**
     * May be null; when present, surfaces reach the core through it instead of directly.
     */
    public final RenderThread renderer = BaseVideoPlayer.getRenderThread();
    public final PositionSource positionSource = new UnknownPositionSource() {};
    
    /**
     * Sets whether a {@link DebugInfo} is created for the next started core.
     * The debug information will be accessible via {@link #getDebugInfo()}.
     * 
     * @param enabled Whether debug information should be collected
     */
    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }
    
    /**
     * Gets the current debug information.
     * @return The debug information, or null if debug is not enabled or the player is not initialized
     */
    public DebugInfo getDebugInfo() {
        // Read into a local once so the null check and the field access see the same core.
        VideoPlayerCore core = this.core;
        return core != null ? core.debugInfo : null;
    }

    public LivePlayer(Context context) {
        this.context = context;
    }

    private void retryOnStall(long timestamp) {
        // A stall posts onStalled only when there is no render thread and only once per restart
        // cycle; the flag suppresses repeats until the next startPlayback or releaseCore.
        if (renderer == null && !restarting) {
            postReleaseNotification();
            restarting = true;
        }
    }

    @Override
    public PositionSource getPositionSource() {
        return positionSource;
    }

    /**
     * Releases the player and all associated resources
     */
    @Override
    public void release() {
        // The core is released first so it is detached from the renderer; removing all handler
        // callbacks then drops the tick and any notification posted but not yet run, so listeners
        // hear nothing after release.
        releaseCore();
        pendingCallback = null;
        handler.removeCallbacksAndMessages(null);
        getListeners().clear();
        super.release();
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * Sets the media source for the player
     */
    @Override
    public void onPlaylistChanged(TrackSet playlist, MediaSourceInfo info, boolean forceReset) {
        super.onPlaylistChanged(playlist, info, forceReset);
        
        // Always reset the player when a new playlist is set
        releaseCore();
        // Starts a fresh core even if one was running, whatever forceReset is.
        startPlayback();
    }

    /**
     * Pauses playback by releasing the player core
     */
    @Override
    public void pause() {
        releaseCore();
        // Listeners receive onPlaybackPaused on the main thread after this call returns.
        postPlayerReady();
    }

    /**
     * Starts playback by initializing a new player core if none exists
     */
    @Override
    public void resume() {
        if (core != null) {
            // Core already exists, nothing to do
            return;
        }
        
        // startPlayback needs a playlist with a first source.
        startPlayback();
    }

    @Override
    public long getCurrentPosition() {
        return 0L;
    }

    @Override
    public void seek(long positionMs) {
        // no-op
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // no-op
    }

    @Override
    public void setFrameSize(FrameSize frame) {
        // no-op
    }

    @Override
    public float getVolume() {
        return volume;
    }

    /**
     * Local volume cache mirrored to the core.
     */
    public float volume = 1f;

    /**
     * Update local volume and propagate to the core.
     */
    @Override
    public void setVolume(float volume) {
        // Clamps to 0..1, e.g. 1.7 becomes 1 and -0.2 becomes 0; the core is called only on an
        // actual change, and a core started later picks up the cached value in startPlayback.
        float clamped = Math.max(0f, Math.min(1f, volume));
        if (this.volume != clamped) {
            this.volume = clamped;
            if (core != null) {
                core.setVolume(clamped);
            }
        }
    }

    /**
     * The cached surface lets startPlayback attach it to a core created later.
     */
    @Override
    public void setSurface(Surface surface) {
        // Store the surface
        this.surface = surface;
        
        // Apply it right away only if a core exists
        if (core != null) {
            applySurface(surface);
        }
    }

    public int getPlayerType() {
        return 0;
    }

    /**
     * Playback speed is always 1.0
     */
    @Override
    public float getPlaybackSpeed() {
        return 1f;
    }

    public boolean isLooping() {
        return false;
    }

    @Override
    public void setRenderer(Renderer videoRenderer) {
        // no-op
    }

    @Override
    public void clearSurface() {
        // Forget the surface and detach it from the core if needed
        surface = null;
        if (core != null) {
            // applySurface needs a core when there is no render thread, hence the check.
            applySurface(null);
        }
    }

    /**
     * Last surface handed to setSurface, kept across core restarts; null after clearSurface.
     */
    public Surface surface;

    @Override
    public VideoSource getVideoSource() {
        // Video and audio both report the same source, the playlist's first entry.
        return getCurrentMediaSource();
    }

    @Override
    public VideoSource getAudioSource() {
        return getCurrentMediaSource();
    }

    /**
     * There is no buffer to report; the core plays the stream as it arrives.
     */
    @Override
    public long getTotalBufferedDuration() {
        return 0L;
    }

    /**
     * Ready (3) while a core exists, idle (1) otherwise.
     */
    @Override
    public int getPlaybackState() {
        return core != null ? 3 : 1;
    }

    @Override
    public boolean getPlayWhenReady() {
        return core != null;
    }

    @Override
    public boolean isPrepared() {
        return core != null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public void clearSubtitles() {
        // no-op
    }

    @Override
    public void addVideoInfoListener(VideoInfoListener listener) {
        // no-op
    }

    @Override
    public void removeVideoInfoListener(VideoInfoListener listener) {
        // no-op
    }

    @Override
    public void seekTo(MediaSourceInfo mediaSourceInfo) {
        // no-op
    }

    public void refresh() {
        // no-op
    }

    @Override
    public boolean isPlaying() {
        // Needs both a core and the core's own playing flag.
        return core != null && core.isPlaying();
    }

    public boolean isAdPlaying() {
        return false;
    }

    public long getDefaultPosition() {
        return -9223372036854775807L;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    public boolean isStalled() {
        // Mirrors restarting, so it stays true from a stall notification until the next core start
        // or release.
        return restarting;
    }

    /**
     * Get information about the current media format reported by the core
     */
    public FormatWrapper getAudioFormat() {
        // Returns null without a core or without a reported format; only the MIME type is copied,
        // so other fields stay unset in the built Format.
        if (core == null || core.getMediaFormat() == null) {
            return null;
        }
        
        // Convert MediaFormat to FormatInfo
        MediaFormat format = core.getMediaFormat();
        Format.Builder builder = new Format.Builder();
        builder.setSampleMimeType(format.getString(MediaFormat.KEY_MIME));
        
        return new FormatWrapper(builder.build());
    }

    /**
     * Get information about the currently loaded video format
     */
    public FormatWrapper getVideoFormat() {
        // Codec and MIME are fixed strings; only width and height come from the core.
        if (core == null) {
            return null;
        }
        
        // Basic video format information from the core
        Format.Builder builder = new Format.Builder();
        builder.setCodecs("H.264 AVC");
        builder.setSampleMimeType("video/avc");
        
        builder.setWidth(core.getVideoWidth());
        builder.setHeight(core.getVideoHeight());
        
        return new FormatWrapper(builder.build());
    }

    @Override
    public void addSubtitleListener(SubtitleListener listener) {
        // no-op
    }

    @Override
    public void removeSubtitleListener(SubtitleListener listener) {
        // no-op
    }

    /**
     * Get the current media source information
     */
    @Override
    public VideoSource getCurrentMediaSource() {
        // Null without a playlist; otherwise the entry at index 0.
        TrackSet playlist = getPlaylist();
        return playlist != null ? playlist.getSource(0) : null;
    }

    @Override
    public PlayerWrapper createMessage(Runnable runnable, Looper looper) {
        // No message is created; callers get null.
        return null;
    }

    /**
     * Posted through postPlayerReady after pause and stop; each listener receives
     * onPlaybackPaused.
     */
    private void notifyPlayerReady() {
        for (OneVideoPlayer.Listener listener : getListeners()) {
            listener.onPlaybackPaused(this);
        }
    }

    /**
     * Posted by startPlayback, so listeners see onBuffering until the core reports it is playing.
     */
    private void notifyPlayerStopped() {
        for (OneVideoPlayer.Listener listener : getListeners()) {
            listener.onBuffering(this);
        }
    }

    /**
     * Runs on the handler after a stall or surface release, using whichever core exists when the
     * post runs; its DebugInfo is stopped inside the loop, once per listener, and not at all when
     * no listener is registered.
     */
    private void notifyPlayerReleased() {
        for (OneVideoPlayer.Listener listener : getListeners()) {
            // Stop the debug info of the current core, if any
            if (core != null && core.debugInfo != null) {
                core.debugInfo.stop();
            }
            
            listener.onStalled(this);
        }
    }

    @Override
    public void stop(boolean reset) {
        super.stop(reset);

        // The base stop runs first, then the core is torn down and onPlaybackPaused is posted, as
        // in pause.
        releaseCore();
        postPlayerReady();
    }

    /**
     * These post helpers defer notifications to the main thread; anything still queued is dropped
     * by release.
     */
    public final void postPlayerReady() {
        handler.post(this::notifyPlayerReady);
    }

    public final void postReleaseNotification() {
        handler.post(this::notifyPlayerReleased);
    }

    public final void postStopNotification() {
        handler.post(this::notifyPlayerStopped);
    }

    public final void releaseCore() {
        // The tick is cancelled even when no core exists, so startPlayback, which calls this
        // first, never leaves two tick chains running.
        handler.removeCallbacks(tickRunnable);
        if (core != null) {
            restarting = false;
            // The stall listener is detached before release so teardown cannot reach retryOnStall.
            core.setStallListener(null);
            core.release();
            
            if (renderer != null) {
                renderer.removeSession(core);
            }
            // A second call with core already null only cancels the tick.
            this.core = null;
        }
    }

    /**
     * With a render thread the surface is handed to it for this core; otherwise it goes straight
     * to the core, which must then be non-null.
     */
    public final void applySurface(Surface targetSurface) {
        if (renderer != null) {
            renderer.setSurface(core, targetSurface);
        } else {
            core.setSurface(targetSurface);
        }
    }

    public void startPlayback() {
        // Clean up existing core if any
        releaseCore();

        // Both configuration strings are passed verbatim to the core constructor.
        String dctParams = "{\n" +
                "\"max.isz\":{\".*\":{r:\"mul 0.3\"}}\n" +
                "}";
        String dctHw = "{\"force44K\":{\n" +
                "\"samsung\":[\"SM-.*\"],\n" +
                "\"huawei\":[\"SLA-.*\"],\n" +
                "\"xiaomi\":[\"Redmi.*\"],\n" +
                "\"google\":[\"Pixel 5\"]\n" +
                "}}";
                
        DebugInfo debugInfoInstance = debugEnabled ? new DebugInfo() : null;
        // Each overridden callback calls super and then reposts to the main handler, so listeners
        // run on the main thread in posting order.
        core = new VideoPlayerCore(context, dctParams, dctHw, debugInfoInstance) {
            @Override
            public void onPlayingChanged(boolean isPlaying) {
                super.onPlayingChanged(isPlaying);
                LivePlayer.this.handler.post(() -> {
                    for (OneVideoPlayer.Listener listener : LivePlayer.this.getListeners()) {
                        // true maps to onPlaybackStarted, false to onBuffering.
                        if (isPlaying) {
                            listener.onPlaybackStarted(LivePlayer.this);
                        } else {
                            listener.onBuffering(LivePlayer.this);
                        }
                    }
                });
            }

            @Override
            public void onFirstFrame() {
                super.onFirstFrame();
                LivePlayer.this.handler.post(() -> notifyReady());
            }

            // End of stream produces no listener event.
            @Override
            public void onStreamEnd() {
                // No-op implementation
            }

            private void notifyReady() {
                for (OneVideoPlayer.Listener listener : LivePlayer.this.getListeners()) {
                    listener.onRenderedFirstFrame(LivePlayer.this);
                }
            }

            @Override
            public void onError(int error) {
                super.onError(error);
                // The int code is wrapped in a LivePlayerException and reported with the current
                // media source.
                LivePlayer.this.handler.post(() -> notifyError(error));
            }

            private void notifyError(int error) {
                reportError(LivePlayer.this, new LivePlayerException(error), LivePlayer.this.getCurrentMediaSource());
            }

            @Override
            public void onVideoSizeChanged(int width, int height, double rotation) {
                super.onVideoSizeChanged(width, height, rotation);
                // Rotation is truncated to int for listeners, e.g. 90.7 becomes 90, and the pixel
                // ratio passed is always 1f.
                LivePlayer.this.handler.post(() -> notifyVideoSize(width, height, rotation));
            }

            private void notifyVideoSize(int width, int height, double rotation) {
                for (OneVideoPlayer.Listener listener : LivePlayer.this.getListeners()) {
                    listener.onVideoSizeChanged(
                            LivePlayer.this,
                            width,
                            height,
                            (int) rotation,
                            1f
                    );
                }
            }
        };

        if (renderer != null) {
            renderer.addSession(core, new RenderThread.Listener() {
                @Override
                public void onSurfaceCreated(Surface surface) {
                    // Reads the core at callback time, so a surface arriving after the core was
                    // replaced goes to the newest one and is ignored when none exists.
                    VideoPlayerCore core = getCore(LivePlayer.this);
                    if (core != null) {
                        core.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceReleased() {
                    // Only trigger release if not already restarting
                    if (!isRestarting(LivePlayer.this)) {
                        // A released render surface is handled like a stall: onStalled is posted
                        // once until restarting is cleared.
                        triggerRelease(LivePlayer.this);
                        setRestarting(LivePlayer.this, true);
                    }
                }
            }, handler);
            renderer.resetSession(this);
        }

        // The cached volume carries over from earlier cores or from setVolume calls made while no
        // core existed.
        core.setVolume(volume);

        restarting = false;
        // restarting is cleared before the stall listener is wired so a stall from the new core
        // can report again.
        core.setStallListener(this::retryOnStall);

        // Apply pending surface if set
        if (surface != null) {
            // A surface set while no core existed is attached now.
            applySurface(surface);
        }

        // Create stream source and start playback
        List<LiveStreamSource> sources = new ArrayList<>();
        // Requires getCurrentMediaSource() to be non-null, i.e. a playlist with a first source, or
        // this line throws NullPointerException; only that one source's URI string is given to the
        // core.
        sources.add(new LiveStreamSource(
            getCurrentMediaSource().getUri().toString(),
            0,
            false
        ));
        
        // Start playback
        core.setSources(sources);
        
        // The queued onBuffering reaches listeners before any playing event from the new core.
        postStopNotification();

        // The first tick runs one second after start.
        handler.postDelayed(tickRunnable, 1000);
    }
    
    /**
     * These static accessors let the anonymous render-thread listener read and change this
     * player's state.
     */
    public static VideoPlayerCore getCore(LivePlayer livePlayer) {
        return livePlayer.core;
    }
    
    public static boolean isRestarting(LivePlayer livePlayer) {
        return livePlayer.restarting;
    }
    
    public static void setRestarting(LivePlayer livePlayer, boolean restarting) {
        livePlayer.restarting = restarting;
    }
    
    public static void triggerRelease(LivePlayer livePlayer) {
        livePlayer.postReleaseNotification();
    }
    
    /**
     * Delegates to the base class notifyError; the third argument is the source the error belongs
     * to.
     */
    public static void reportError(LivePlayer livePlayer, Exception exception, VideoSource mediaFormat2) {
        livePlayer.notifyError(exception, mediaFormat2);
    }

    /**
     * Reschedules itself every 1000 ms until releaseCore or release removes it, running
     * pendingCallback when set.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Read into a local so the null check and the call use the same value.
            Runnable callback = pendingCallback;
            if (callback != null) {
                callback.run();
            }

            handler.postDelayed(this, 1000);
        }
    };

}
