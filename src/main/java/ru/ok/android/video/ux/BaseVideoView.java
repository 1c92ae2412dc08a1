/*
 * A FrameLayout that shows one render view and wraps a replaceable BaseVideoPlayer. It forwards
 * playback, seek, quality, speed and volume calls to that player, and does nothing or returns a
 * fallback value while no player is attached. play() gets a player from getPlayer() and attaches
 * it in onPlayerGetSuccess(), which releases a different previous player, registers this view, the
 * optional OneVideoPlayer listener and the debug overlay as listeners, and binds the shared
 * Render; only then is the source swapped in. Player events come back through the
 * OneVideoPlayer.Listener methods and are passed on to the deprecated VideoPlayerViewListener or
 * to PlayerListenerDefaults. Live playback info, stored per content type, is used to build sources
 * for backward seeks and to track the maximum playback duration.
 */
package ru.ok.android.video.ux;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.PlayerListenerDefaults;
import ru.ok.android.video.model.VideoContentType;
import ru.ok.android.video.model.VideoQuality;
import ru.ok.android.video.model.VideoScaleType;
import ru.ok.android.video.model.VideoSubtitle;
import ru.ok.android.video.model.source.VideoSource;
import ru.ok.android.video.player.BaseVideoPlayer;
import ru.ok.android.video.player.OneVideoPlayer;
import ru.ok.android.video.player.PlayerControl;
import ru.ok.android.video.player.exo.ExoPlayer;
import ru.ok.android.video.player.exo.live.LivePlayBackInfo;
import ru.ok.android.video.player.exo.live.LivePlayBackVideoSourceFactory;
import ru.ok.android.video.player.exo.live.LivePlaybackSupport;
import ru.ok.android.video.player.renders.IRenderView;
import ru.ok.android.video.player.renders.Render;
import ru.ok.android.video.ux.debug.VideoDebugInfoView;
import ru.ok.android.video.ux.renders.surface.VideoGLSurfaceView;
import ru.ok.android.video.ux.renders.surface.VideoSurfaceView;
import ru.ok.android.video.ux.renders.texture.VideoTextureView;
import ru.ok.android.video.ux.screen.ScreenKeepAwakeManager;

public class BaseVideoView extends FrameLayout implements VideoPlayerViewInterface, OneVideoPlayer.Listener, LivePlaybackSupport {
    private static final String TAG = "BaseVideoView ";
    /**
     * A single Render, shared by the render view and whichever player is attached;
     * onPlayerGetSuccess binds it to the player, and freePlayer and the player swap unbind it by
     * passing null.
     */
    private final Render render = new Render();
    /**
     * Keyed by content type, so a later setLivePlaybackInfo for the same type replaces the earlier
     * entry.
     */
    private Map<VideoContentType, LivePlayBackInfo> livePlayBackInfoMap = new HashMap<>();
    /**
     * Null before the first successful play() and after freePlayer(); most methods check it and
     * become no-ops or return a fallback.
     */
    public BaseVideoPlayer videoPlayer;
    @Deprecated private VideoPlayerViewListener videoPlayerViewListener;
    /**
     * Kept across player swaps: it is removed from the outgoing player and registered again on
     * each newly attached one.
     */
    private OneVideoPlayer.Listener oneVideoPlayerListener;
    private ScreenKeepAwakeManager keepAwakeManager;
    /**
     * Persists across player swaps because onPlayerGetSuccess calls updateVolume on every new
     * player.
     */
    private boolean isPlaybackMuted;
    /**
     * Non-null only while the overlay is shown; it is also a player listener, so it has to be
     * unregistered from a player before that player is dropped.
     */
    private VideoDebugInfoView debugInfoView;

    /**
     * Built once in the constructor from getRenderType(), so the render type cannot change for the
     * life of the view.
     */
    public final IRenderView renderView;

    /**
     * Each call reads the current videoPlayer field, so callers can hold this instance while
     * players come and go. Without a player it reports that it cannot pause or seek and is not
     * playing, with a buffer of 0 and -1 for both position and duration.
     */
    private final PlayerControl playerControl = new PlayerControl() {
        @Override public boolean canPause() {
            return videoPlayer != null && videoPlayer.getPlayerControl().canPause();
        }

        @Override public boolean canSeekBackward() {
            return videoPlayer != null && videoPlayer.getPlayerControl().canSeekBackward();
        }

        @Override public boolean canSeekForward() {
            return videoPlayer != null && videoPlayer.getPlayerControl().canSeekForward();
        }

        // Speed is set on the player itself rather than through the player's own PlayerControl.
        @Override public void changePlaybackSpeed(float speed) {
            if (videoPlayer != null) videoPlayer.setPlaybackSpeed(speed);
        }

        @Override public int getBufferPercentage() {
            return videoPlayer != null ? videoPlayer.getPlayerControl().getBufferPercentage() : 0;
        }

        @Override public long getCurrentPosition() {
            return videoPlayer != null ? videoPlayer.getPlayerControl().getCurrentPosition() : -1;
        }

        @Override public long getDuration() {
            return videoPlayer != null ? videoPlayer.getPlayerControl().getDuration() : -1;
        }

        @Override public boolean isPlaying() {
            return videoPlayer != null && videoPlayer.getPlayerControl().isPlaying();
        }

        @Override public void pause() {
            if (videoPlayer != null) videoPlayer.getPlayerControl().pause();
        }

        @Override public void seekTo(long timeMillis) {
            if (videoPlayer != null) videoPlayer.getPlayerControl().seekTo(timeMillis);
        }

        @Override public void start() {
            if (videoPlayer != null) videoPlayer.getPlayerControl().start();
        }
    };

    public enum RenderType {
        TEXTURE, SURFACE, GL_SURFACE
    }

    public BaseVideoView(Context context) {
        this(context, null);
    }

    /**
     * Legacy callbacks, relayed from this view's OneVideoPlayer.Listener methods with the view
     * passed as the source; only one such listener is held at a time.
     */
    @Deprecated
    public interface VideoPlayerViewListener {
        void onPlayerReady(BaseVideoView view, boolean playWhenReady);

        void onPlayerIdle(BaseVideoView view);

        void onPlayerEnded(BaseVideoView view);

        void onPlayerBuffering(BaseVideoView view);

        void onPlayerStartRendered(BaseVideoView view);

        /**
         * The view passes the player's buffered position in the second argument, the one named
         * elapsedMs.
         */
        void onCurrentPositionChange(long currentPosition, long elapsedMs);

        void onError(BaseVideoView view, Exception error);

        void onVideoSizeChanged(BaseVideoView playerView, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onVideoRotationChanged(int rotationDegrees);

        void onPlaybackDurationChange(BaseVideoView view, long offsetMs, VideoContentType videoContentType);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getRenderType() is overridable but is called from the constructor before any subclass
        // fields are initialised, so an override must not depend on those fields.
        renderView = createRenderView(context);
        renderView.setRender(render);
        setBackgroundColor(Color.BLACK);
        // The render view fills the layout and is added first, so views added later, such as the
        // debug overlay, draw above it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(renderView.getView(), params);
    }

    /**
     * Unhooks the current player from this view: it drops the keep-awake request, hides the debug
     * overlay, removes this view and the extra listener from the player's listeners and unbinds
     * the Render. With clearPlayerOnDetach set to false the player is not released and stays
     * usable by whoever holds it. The field is nulled in both cases.
     */
    public void freePlayer(boolean clearPlayerOnDetach) {
        releaseAwake();
        // Must run while videoPlayer is still set, so the overlay can unregister itself from the
        // player.
        setPlaybackDebugInfoVisibility(false);
        if (videoPlayer != null) {
            videoPlayer.removeListener(this);
            if (oneVideoPlayerListener != null) {
                videoPlayer.removeListener(oneVideoPlayerListener);
            }
            videoPlayer.setRender(null);
            if (debugInfoView != null) {
                videoPlayer.removeListener(debugInfoView);
            }
            if (clearPlayerOnDetach) {
                videoPlayer.release();
            }
            videoPlayer = null;
        }
    }

    @Override
    public void resume() {
        if (videoPlayer != null) {
            videoPlayer.resume();
            requestAwake();
        }
    }

    @Override
    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            releaseAwake();
        }
    }

    @Override
    public void stop() {
        if (videoPlayer != null) {
            videoPlayer.stop(true);
            releaseAwake();
        }
    }

    /**
     * Если передать отрицательное значение - будет сдвиг назад, положительное - вперёд.
     */
    @Override
    public void seek(long offsetMs) {
        if (videoPlayer != null) {
            // Zero takes the backward branch: seek(0) calls seekOutback(0), which rebuilds the
            // live source at offset 0 when live info exists and does nothing otherwise. For
            // example, seek(-10000) becomes seekOutback(10000).
            if (offsetMs <= 0) {
                seekOutback(-offsetMs);
            } else {
                seekForward(offsetMs);
            }
        }
    }

    /**
     * Reads the field once into a local, so the null check and the seek use the same player. A
     * target at or past the duration is ignored: with position 50000 and duration 60000, an offset
     * of 5000 seeks to 55000, but an offset of 10000 gives a target of 60000 and does nothing.
     */
    public void seekForward(long offsetMs) {
        final OneVideoPlayer videoPlayer = this.videoPlayer;
        if (videoPlayer != null) {
            final PlayerControl playerControl = videoPlayer.getPlayerControl();
            long cp = playerControl.getCurrentPosition();
            long duration = playerControl.getDuration();
            long targetPosition = cp + offsetMs;
            if (targetPosition < duration) {
                seekTo(targetPosition);
            }
        }
    }

    /**
     * Works only for live playback; with no DASH or HLS info stored, nothing happens. Otherwise it
     * stops playback and plays a factory-built source for the offset from position 0. If the
     * factory returns null, playback stays stopped. In this class play() always gets a new player
     * from getPlayer, so the stopped player is then released and replaced.
     */
    public void seekOutback(long offset) {
        LivePlayBackInfo livePlaybackInfo = getLivePlaybackInfo();
        if (livePlaybackInfo != null) {
            stop();
            LivePlayBackVideoSourceFactory videoSourceFactory = new LivePlayBackVideoSourceFactory(livePlaybackInfo);
            VideoSource source = videoSourceFactory.getSeekOutbackVideoSource(offset);
            if (source != null) {
                play(source, 0);
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (videoPlayer != null) {
            videoPlayer.getPlayerControl().seekTo(position);
        }
    }

    @Override
    public void setLivePlaybackInfo(LivePlayBackInfo livePlayBackInfo) {
        // The key comes from getContentType(), so the argument must be non-null.
        livePlayBackInfoMap.put(livePlayBackInfo.getContentType(), livePlayBackInfo);
    }

    @Override
    public void clearLivePlaybackInfo() {
        livePlayBackInfoMap.clear();
    }

    /**
     * Prefers DASH when both DASH and HLS entries exist, and returns null when neither is stored,
     * whatever other types the map holds.
     */
    private LivePlayBackInfo getLivePlaybackInfo() {
        LivePlayBackInfo livePlayBackInfo = livePlayBackInfoMap.get(VideoContentType.DASH);
        if (livePlayBackInfo == null) {
            livePlayBackInfo = livePlayBackInfoMap.get(VideoContentType.HLS);
        }
        return livePlayBackInfo;
    }

    /**
     * When getPlayer returns null, onPlayerGetFail is called and the current player stays
     * attached. Otherwise the player is attached before swapSource, so the listeners and the
     * Render are in place for the events the swap triggers.
     */
    public void play(VideoSource source, long startPosition) {
        BaseVideoPlayer videoPlayer = getPlayer(source);
        if (videoPlayer != null) {
            onPlayerGetSuccess(videoPlayer);
            videoPlayer.swapSource(source, startPosition);
        } else {
            onPlayerGetFail();
        }
    }

    /**
     * A different old player is unhooked and released first. Passing the same instance again skips
     * the release and only repeats the listener and Render setup. The method ends by requesting
     * keep-awake and applying the mute flag to the new player's volume.
     */
    public void onPlayerGetSuccess(BaseVideoPlayer videoPlayer) {
        final BaseVideoPlayer oldPlayer = this.videoPlayer;
        if (oldPlayer != null && oldPlayer != videoPlayer) {
            oldPlayer.removeListener(this);
            if (oneVideoPlayerListener != null) {
                oldPlayer.removeListener(oneVideoPlayerListener);
            }
            if (debugInfoView != null) {
                oldPlayer.removeListener(debugInfoView);
            }
            // The Render is unbound from the old player before release, which frees it for the new
            // player that binds it below.
            oldPlayer.setRender(null);
            oldPlayer.release();
        }
        this.videoPlayer = videoPlayer;
        videoPlayer.addListener(this);
        if (oneVideoPlayerListener != null) {
            this.videoPlayer.addListener(oneVideoPlayerListener);
        }
        if (debugInfoView != null) {
            this.videoPlayer.addListener(debugInfoView);
        }
        this.videoPlayer.setRender(render);
        requestAwake();
        updateVolume();
    }

    /**
     * The base class ignores the source and builds a new ExoPlayer on every call, so each play()
     * replaces the previous player. Overrides may return null to trigger onPlayerGetFail.
     */
    public BaseVideoPlayer getPlayer(VideoSource source) {
        return new ExoPlayer(getContext());
    }

    /**
     * Override this to choose another render view; it is read only once, from the constructor.
     */
    public RenderType getRenderType() {
        return RenderType.TEXTURE;
    }

    @Override
    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    /**
     * Returns the size of the render view's drawing window, not the size of the video.
     */
    public int getTextureWidth() {
        return renderView.getRenderWindowWidth();
    }

    public int getTextureHeight() {
        return renderView.getRenderWindowHeight();
    }

    public boolean isFirstFrameRendered() {
        return videoPlayer != null && videoPlayer.isFirstFrameRendered();
    }

    /**
     * Moves the registration on the current player from the old listener to the new one, and
     * passing null only unregisters. Players attached later pick up the listener in
     * onPlayerGetSuccess.
     */
    public void setOneVideoPlayerListener(OneVideoPlayer.Listener l) {
        if (oneVideoPlayerListener != null) {
            if (videoPlayer != null) videoPlayer.removeListener(oneVideoPlayerListener);
        }
        this.oneVideoPlayerListener = l;
        if (oneVideoPlayerListener != null) {
            if (videoPlayer != null) videoPlayer.addListener(oneVideoPlayerListener);
        }
    }

    public OneVideoPlayer.Listener getOneVideoPlayerListener() {
        return oneVideoPlayerListener;
    }

    @Deprecated
    public void setVideoPlayerViewListener(VideoPlayerViewListener listener) {
        this.videoPlayerViewListener = listener;
    }

    @Deprecated
    public VideoPlayerViewListener getVideoPlayerViewListener() {
        return videoPlayerViewListener;
    }

    /**
     * Releases keep-awake on the outgoing manager before switching. The new manager is not asked
     * to keep the screen on until the next resume or player attach.
     */
    public void setKeepAwakeManager(ScreenKeepAwakeManager keepAwakeManager) {
        releaseAwake();
        this.keepAwakeManager = keepAwakeManager;
    }

    @Override
    public VideoQuality getSelectedVideoQuality() {
        return videoPlayer != null ? videoPlayer.getSelectedVideoQuality() : null;
    }

    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        // Returns null rather than an empty list when no player is attached.
        return videoPlayer == null ? null : videoPlayer.getVideoQualities();
    }

    @Override
    public boolean selectVideoQuality(VideoQuality videoQuality) {
        if (videoPlayer != null) {
            VideoQuality currentVideoQuality = videoPlayer.getSelectedVideoQuality();
            if (videoPlayer.setFixVideoQuality(videoQuality)) {
                onCurrentQualityChange(videoQuality, currentVideoQuality);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAutoVideoQuality() {
        if (videoPlayer != null) videoPlayer.setAutoVideoQuality();
    }

    @Override
    public VideoQuality getPlaybackVideoQuality() {
        return videoPlayer != null ? videoPlayer.getPlaybackVideoVideoQuality() : null;
    }

    @Override
    public Float getPlaybackSpeed() {
        // Boxed so that null can mean no player is attached.
        return videoPlayer != null ? videoPlayer.getPlaybackSpeed() : null;
    }

    @Override
    public float[] getPlaybackSpeeds() {
        // Delegates to VideoPlayerViewDefaults, which returns null.
        return VideoPlayerViewDefaults.getPlaybackSpeeds(this);
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        if (videoPlayer != null) {
            videoPlayer.setPlaybackSpeed(playbackSpeed);
        }
    }

    /**
     * @param newVideoQuality newly selected video quality
     * @param oldVideoQuality video quality selected before the change
     */
    public void onCurrentQualityChange(VideoQuality newVideoQuality, VideoQuality oldVideoQuality){

    }

    public VideoScaleType getVideoScaleType() {
        return renderView.getVideoScaleType();
    }

    public void setVideoScaleType(VideoScaleType scaleType, boolean animate) {
        renderView.setVideoScaleType(scaleType, animate);
    }

    public void setVideoWidthHeightRatio(float videoWidthHeightRatio) {
        renderView.setVideoWidthHeightRatio(videoWidthHeightRatio);
    }

    /**
     * Empty hook that play() calls when getPlayer returns null; subclasses can override it to
     * report the failure.
     */
    public void onPlayerGetFail() {

    }

    @Override
    public void onError(Exception exc) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onError(this, exc);
        }
        // Keep-awake is released on every error, whether or not a legacy listener is set.
        releaseAwake();
    }

    @Override
    public void onPlayerReady(OneVideoPlayer player) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onPlayerReady(this, player.isPlayWhenReady());
        }
    }

    @Override
    public void onFirstFrameRendered(OneVideoPlayer player) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onPlayerStartRendered(this);
        }
    }

    @Override
    public void onPlayerStart(OneVideoPlayer player) {
        // These and the remaining player events go to PlayerListenerDefaults, with this view
        // passed as the source.
        PlayerListenerDefaults.onPlayerStart(this, player);
    }

    @Override
    public void onPlayerResume(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerResume(this, player);
    }

    @Override
    public void onPlayerPause(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerPause(this, player);
    }

    @Override
    public void onPlayerStop(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerStop(this, player);
    }

    @Override
    public void onConnectionParams(OneVideoPlayer player, String hostName, String ipAddress) {
        PlayerListenerDefaults.onConnectionParams(this, player, hostName, ipAddress);
    }

    @Override
    public void onPlayerIdle(OneVideoPlayer player) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onPlayerIdle(this);
        }
    }

    @Override
    public void onPlayerBuffering(OneVideoPlayer player) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onPlayerBuffering(this);
        }
    }

    @Override
    public void onPlayerEnded(OneVideoPlayer player) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onPlayerEnded(this);
        }
    }

    @Override
    public void onPlayerSeeking(OneVideoPlayer player) {
        PlayerListenerDefaults.onPlayerSeeking(this, player);
    }

    @Override
    public void onCurrentPositionChange(OneVideoPlayer player, long currentPosition, long bufferedPosition) {
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onCurrentPositionChange(currentPosition, bufferedPosition);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Computes the display aspect ratio from the frame size and the pixel aspect. For example,
        // 1440x1080 with a pixel ratio of 1.3333 gives 1440 * 1.3333 / 1080 ≈ 1.78. A zero height
        // yields 1, which avoids dividing by zero.
        float ratio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        renderView.setVideoWidthHeightRatio(ratio);
        if (videoPlayerViewListener != null) {
            videoPlayerViewListener.onVideoSizeChanged(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onPositionDiscontinuity(OneVideoPlayer player, OneVideoPlayer.DiscontinuityReason reason) {
    }

    @Override
    public void onPlaybackDurationChange(OneVideoPlayer player, long newMaxPlaybackDuration, VideoContentType contentType) {
        // Updates only live info that is already stored for this content type; otherwise the event
        // is dropped.
        LivePlayBackInfo livePlayBackInfo = livePlayBackInfoMap.get(contentType);
        if (livePlayBackInfo == null) {
            return;
        }
        // DASH accepts any new duration, including 0. HLS accepts only positive values, so an HLS
        // update of 0 changes nothing and the legacy listener is not told.
        if (livePlayBackInfo.getContentType() == VideoContentType.DASH || (livePlayBackInfo.getContentType() == VideoContentType.HLS && newMaxPlaybackDuration > 0)) {
            livePlayBackInfo.setMaxPlaybackDuration(newMaxPlaybackDuration);
            if (videoPlayerViewListener != null) {
                videoPlayerViewListener.onPlaybackDurationChange(this, newMaxPlaybackDuration, contentType);
            }
        }
    }

    public float getVolume() {
        // Reports 0 with no player, the same value as muted.
        return videoPlayer != null ? videoPlayer.getVolume() : 0.0f;
    }

    public void setVolume(float volume) {
        if (videoPlayer != null) {
            videoPlayer.setVolume(volume);
        }
    }

    public boolean isPlaybackMuted() {
        return isPlaybackMuted;
    }

    public void setMute(boolean isPlaybackMuted) {
        // Stored even when no player is attached, and applied when the next player attaches.
        this.isPlaybackMuted = isPlaybackMuted;
        updateVolume();
    }

    /**
     * Volume here is all or nothing: 0 when muted and 1 otherwise. Either value overwrites
     * anything set through setVolume.
     */
    public void updateVolume() {
        if (videoPlayer != null) {
            if (isPlaybackMuted()) {
                videoPlayer.setVolume(0.0f);
            } else {
                videoPlayer.setVolume(1.0f);
            }
        }
    }


    private IRenderView createRenderView(Context context) {
        RenderType renderType = getRenderType();
        switch (renderType) {
            case TEXTURE: return new VideoTextureView(context);
            case SURFACE: return new VideoSurfaceView(context);
            case GL_SURFACE: return new VideoGLSurfaceView(context);
            // The default branch gives the method a return on every path.
            default: return new VideoTextureView(context);
        }
    }

    /**
     * Both keep-awake helpers are no-ops without a manager and pass this view as the requester.
     */
    private void releaseAwake() {
        if (keepAwakeManager != null) {
            keepAwakeManager.releaseAwake(this);
        }
    }

    private void requestAwake() {
        if (keepAwakeManager != null) {
            keepAwakeManager.requestAwakeSelf(this);
        }
    }

    /**
     * The overlay is created only while a player is attached. A request to show it with no player
     * does nothing, and play() does not create it later. Hiding it removes it from the player's
     * listeners and from the layout and drops the reference, so showing it again builds a new
     * overlay.
     */
    public void setPlaybackDebugInfoVisibility(boolean visible) {
        if (visible && debugInfoView == null && videoPlayer != null) {
            debugInfoView = new VideoDebugInfoView(getContext());
            // Full width and natural height, pinned to the start edge above the render view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START);
            addView(debugInfoView, params);
            if (videoPlayer != null) {
                videoPlayer.addListener(debugInfoView);
            }
        } else if (!visible && debugInfoView != null) {
            if (videoPlayer != null) {
                videoPlayer.removeListener(debugInfoView);
            }
            removeView(debugInfoView);
            debugInfoView = null;
        }
    }

    @Override
    public void onBandwidthEstimateUpdated(OneVideoPlayer player, int bitrateEstimate, long bytesTransferred, long elapsedMs) {
        PlayerListenerDefaults.onBandwidthEstimateUpdated(this, player, bitrateEstimate, bytesTransferred, elapsedMs);
    }

    @Override
    public void onVideoQualityChange(OneVideoPlayer player, VideoQuality videoQuality) {
        PlayerListenerDefaults.onVideoQualityChange(this, player, videoQuality);
    }

    @Override
    public void onSelectedSubtitleChange(OneVideoPlayer player, VideoSubtitle subtitle, boolean available) {
        PlayerListenerDefaults.onSelectedSubtitleChange(this, player, subtitle, available);
    }

    @Override
    public void onFirstBytes(OneVideoPlayer player) {
        PlayerListenerDefaults.onFirstBytes(this, player);
    }

    @Override
    public void onLoadingStart(OneVideoPlayer player, VideoSource source) {
        PlayerListenerDefaults.onLoadingStart(this, player, source);
    }

    @Override
    public void onLoadingStop(OneVideoPlayer player, VideoSource source) {
        PlayerListenerDefaults.onLoadingStop(this, player, source);
    }
}
