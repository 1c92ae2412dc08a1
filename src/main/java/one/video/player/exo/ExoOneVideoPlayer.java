package one.video.player.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import cb0.n_2;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;

import datasource.PlaybackCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lb.m_2;

import nb.y_2;

import one.video.cache.VideoCacheManager;
import one.video.offline.DownloadModule;
import one.video.offline.DownloadTracker;
import one.video.player.BaseVideoPlayer;
import one.video.player.ManifestFactory;
import one.video.player.OneVideoPlayer;
import one.video.player.RepeatMode;
import one.video.player.model.FrameSize;
import one.video.player.model.VideoContentType;
import one.video.player.model.text.SubtitleRenderItem;
import one.video.player.tracks.TextTrack;
import one.video.player.tracks.VideoTrack;
import one.video.renderer.DefaultRenderer;
import one.video.renderer.RenderThread;
import one.video.renderer.Renderer;

import ta.p_2;

import auth.identity.Identifiable;

import videosource.AdSource;
import videosource.CacheableSource;
import videosource.ClipVideoSource;
import videosource.ClipVideoSourceWithFlags;
import videosource.Interstitial;
import videosource.MediaSourceInfo;
import videosource.OfflineVideoSource;
import videosource.TrackSet;
import videosource.VideoSource;

import app.video.tracks.VideoTrackSelector;

import trackfactory.DataSourceFactories;

import bandwidth.VideoBandwidthMeter;

import meters.BandwidthMeterHolder;

import audioprocessing.EventListenerList;

import audioevents.PlaybackEventListener;

import playerapi.FormatWrapper;
import video.player.PlayerWrapper;
import video.player.PositionSource;
import video.player.PriorityTaskManagerHolder;

import playback.CacheOptions;
import playback.PositionTracker;

import dash.DashFactoryBuilder;

import mediabuilders.DashMediaBuilder;
import mediabuilders.HlsMediaBuilder;
import mediabuilders.MediaSourceBuilder;
import mediabuilders.ProgressiveMediaBuilder;
import mediabuilders.RtmpMediaBuilder;

import ads.AdsController;

/**
 * Adapts ExoPlayer to BaseVideoPlayer. Player, analytics, transfer and track events are forwarded
 * to OneVideoPlayer listeners, and an optional render thread can sit between the surface and the
 * player.
 */
public class ExoOneVideoPlayer extends BaseVideoPlayer {

    public final Context context;
    /**
     * Set on the first rendered frame. Cleared on any surface change, on stop and reset, and when
     * a new playlist starts.
     */
    @Deprecated
    public boolean renderedFirstFrame;

    public final ExoPlayer exoPlayer;
    /**
     * The provider may return null. Without a render thread, surfaces go straight to the player,
     * and the first frame is reported by playerListener instead of the render thread.
     */
    public final RenderThread renderManager = BaseVideoPlayer.renderThreadProvider.get();
    public final PositionSource adsController;
    public final VideoCacheManager offlineCache;
    public Cache cache;
    public PositionTracker positionTracker;
    public final String userAgent;
    /**
     * This is a snapshot of the play flag, written only when buffering starts and read by onReady.
     * It is not kept in sync with the player.
     */
    public boolean playWhenReady;
    public final EventListenerList eventListeners = new EventListenerList();
    public final VideoTrackSelector trackManager;
    public final VideoBandwidthMeter drmManager;

    public final PlaybackCallback.Listener sourceListener = new PlaybackCallback.Listener() {

        @Override
        public void onMessage(String s, String s1) {
            onSourceMessage(s, s1);
        }

        @Override
        public void onFinished() {
            onSourceEnd();
        }

        // For an ad, the duration is stored on the interstitial before listeners are told.
        @Override
        public void onDurationReceived(long durationMs, VideoContentType contentType) {
            VideoSource src = getCurrentSource();

            if (src instanceof AdSource) {
                Interstitial inter = ((AdSource) src).getInterstitial();

                if (inter != null) {
                    inter.setDuration(durationMs);
                }
            }

            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onContentDurationChanged(ExoOneVideoPlayer.this, durationMs, contentType);
            }
        }
    };

    public final VideoTrackSelector.Listener trackListener = new VideoTrackSelector.Listener() {
        @Override
        public void onCurrentVideoTrackChanged(VideoTrack videoTrack) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onCurrentVideoTrackChanged(ExoOneVideoPlayer.this, videoTrack);
            }
        }

        @Override
        public void onMatchedVideoTrackChanged(VideoTrack videoTrack) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onMatchedVideoTrackChanged(ExoOneVideoPlayer.this, videoTrack);
            }
        }

        @Override
        public void onTextTrackChanged(TextTrack textTrack, boolean b) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onTextTrackChanged(ExoOneVideoPlayer.this, textTrack, b);
            }
        }
    };


    public final q9.b_2 analyticsListener = new q9.b_2() {
        @Override
        public void e0(q9.b_2.a_2 eventTime, int windowIndex, long startTimeMs, long totalBufferedDurationMs) {
            onPositionUpdate(windowIndex, startTimeMs, totalBufferedDurationMs);
        }

        @Override
        public void q(q9.b_2.a_2 eventTime, ta.o loadEventInfo, p_2 mediaLoadData) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onLoadStarted(ExoOneVideoPlayer.this, loadEventInfo.b.a, loadEventInfo.g, loadEventInfo.f);
            }
        }

        @Override
        public void G(q9.b_2.a_2 eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // Only discontinuities caused by a seek produce a seek notification.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                notifySeek();
            }
        }

        @Override
        public void m(q9.b_2.a_2 eventTime, ta.o loadEventInfo, p_2 mediaLoadData) {
            q9.b_2.super.q(eventTime, loadEventInfo, mediaLoadData);
            Format format = mediaLoadData.c;
            // The format may be null, and listeners then receive a null wrapper.
            FormatWrapper wrapper = (format == null) ? null : new FormatWrapper(format);

            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onLoadCompleted(ExoOneVideoPlayer.this, loadEventInfo.b.a, OneVideoPlayer.DataType.Companion.fromValue(mediaLoadData.a), wrapper);
            }

        }

        @Override
        public void o(q9.b_2.a_2 eventTime, ta.o loadEventInfo, p_2 mediaLoadData, IOException error, boolean b) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onLoadError(ExoOneVideoPlayer.this, loadEventInfo.b.a, error);
            }
        }
    };

    public final y_2 mediaSourceListener = new y_2() {

        @Override
        public void f(DataSource source, DataSpec dataSpec, boolean isClosed, int type) {

            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onBytesTransferred(ExoOneVideoPlayer.this, isClosed, type);
            }
        }

        @Override
        public void i(DataSource dataSource, DataSpec dataSpec, boolean isClosed) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onTransferEnded(ExoOneVideoPlayer.this, isClosed);
            }
        }

        @Override
        public void h(DataSource dataSource, DataSpec dataSpec, boolean b) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onTransferStarted(ExoOneVideoPlayer.this, b);
            }
        }

        @Override
        public void c(DataSource dataSource, DataSpec dataSpec, boolean b) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onTransferInitializing(ExoOneVideoPlayer.this, b);
            }
        }
    };

    public Player.Listener cuesListener;

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    @Deprecated
    public DataSource.Factory dataSourceFactory;

    public ExoOneVideoPlayer(
            Context context,
            Looper looper,
            LoadControl loadControl,
            String userAgent,
            VideoCacheManager offlineCache
    ) {
        this.context = context;
        // A null user agent falls back to the default from ExoPlayerUtils.
        this.userAgent = userAgent == null ? ExoPlayerUtils.getUserAgent(context) : userAgent;
        this.offlineCache = offlineCache;

        // One media source factory is shared by the track selector and the player.
        m_2 mediaSourceFactory = new m_2(
                context,
                new DataSourceFactories.Factory(context));

        this.trackManager = new VideoTrackSelector(context, mediaSourceFactory);
        this.trackManager.addListener(trackListener);

        this.drmManager = (VideoBandwidthMeter) BandwidthMeterHolder.INSTANCE.get(context);
        this.drmManager.addTransferListener(mediaSourceListener);

        this.exoPlayer = createPlayer(context, mediaSourceFactory, eventListeners, looper, loadControl, drmManager);
        this.exoPlayer.O(com.google.android.exoplayer2.h3_2.c);

        this.exoPlayer.T(playerListener);
        this.exoPlayer.M(analyticsListener);
        this.exoPlayer.T(trackManager);

        this.adsController = new AdsController(this);
        this.exoPlayer.T(positionTracker = new PositionTracker(exoPlayer));

        if (renderManager != null) {
            renderManager.attach(this, new RenderThread.Listener() {
                @Override
                public void onFirstFrameRendered() {
                    renderedFirstFrame = true;
                    notifyFirstFrame();
                }

                @Override
                public void onSurfaceAvailable(Surface surface) {
                    exoPlayer.j(surface);
                }
            }, new Handler(this.exoPlayer.J()));
        }
    }

    @Override
    public void applyTrackSelection() {
        trackManager.applySelection();
    }

    /**
     * Overrides the upstream data source factory used when building media sources.
     *
     * @param dataSourceFactory - new upstream data source factory.
     */
    @Deprecated(forRemoval = true)
    public void setDataSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void useDefaultRenderer() {
        setRenderer(new DefaultRenderer());
    }

    /**
     * The deprecated factory, when set, takes precedence over the default one. Both paths attach
     * sourceListener, so messages, durations and end-of-source events arrive in either case.
     */
    public DataSource.Factory createUpstreamFactory() {
        DataSource.Factory dataSourceFactory = this.dataSourceFactory;
        if (dataSourceFactory == null) {
            return ExoPlayerUtils.createDefaultDataSourceFactory(context, userAgent, sourceListener);
        }

        return ExoPlayerUtils.createLegacyDataSourceFactory(context, dataSourceFactory, sourceListener);
    }

    /**
     * Both clip variants wrap the media source built from their inner source, recursively, so
     * clips may nest. The flags variant passes false for all three clipping flags.
     */
    public final MediaSource buildMediaSource(VideoSource source) {
        if (source instanceof ClipVideoSource) {
            ClipVideoSource mediaSource = (ClipVideoSource) source;
            return new ClippingMediaSource(buildMediaSource(mediaSource.getSource()), mediaSource.getStartPositionUs(), mediaSource.getEndPositionUs());
        }
        if (source instanceof ClipVideoSourceWithFlags) {
            ClipVideoSourceWithFlags mediaSource = (ClipVideoSourceWithFlags) source;
            return new ClippingMediaSource(buildMediaSource(mediaSource.getSource()), mediaSource.getStartPositionUs(), mediaSource.getEndPositionUs(), false, false, false);
        }

        final VideoCacheManager cacheManager = this.offlineCache;

        MediaSourceBuilder sourceBuilder;
        DataSource.Factory factory;

        switch (source.getType()) {
            case DASH:
                factory = new DashFactoryBuilder(this.createUpstreamFactory(), source).build();
                break;
            case LOCAL:
                factory = new com.google.android.exoplayer2.upstream.c_2.a_2(context);
                break;
            case OFFLINE:
                factory = DownloadModule.getCacheDataSourceFactory(context, createUpstreamFactory());
                break;
            default:
                factory = this.createUpstreamFactory();
                break;
        }

        // Caching is applied after the factory is chosen by type. Any CacheableSource gets the
        // wrapped factory, whatever its type, and also replaces the cache field.
        if (cacheManager != null && source instanceof CacheableSource) {
            Identifiable identifiable = ((CacheableSource) source).getIdentifiable();
            factory = cacheManager.wrapDataSourceFactory(identifiable, factory);
            setCache(cacheManager.getOrCreateCache(identifiable).getCache());
        }
        switch (source.getType()) {
            case HLS:
                sourceBuilder = new HlsMediaBuilder(factory, source);
                break;
            case DASH:
                // DASH reads the cache field, which holds whatever was last set, by this call, an
                // earlier call, or setCache. It may be null.
                CacheOptions cacheInfo = new CacheOptions();
                cacheInfo.setCache(cache);

                sourceBuilder = new DashMediaBuilder(factory, source)
                        .withCacheOptions(cacheInfo)
                        .withAnalytics(getAnalytics());
                break;
            case MP4:
                sourceBuilder = new ProgressiveMediaBuilder(factory, source);
                break;
            case LOCAL:
                sourceBuilder = new ProgressiveMediaBuilder(factory, source);
                break;
            case OFFLINE:
                final DownloadTracker downloadTracker = DownloadModule.getDownloadTracker(context);
                final OfflineVideoSource offline = (OfflineVideoSource) source;
                final MediaItem item = downloadTracker.getDownload(offline.getDownloadId());

                // When no download is found, the source is rebuilt from the fallback source
                // through this same method. That fallback may be of any type.
                if (item != null) {
                    return new com.google.android.exoplayer2.source.e_2(factory).a(item);
                } else {
                    Log.e("ExoPlayer", "Failed to find cache entry for OfflineVideoSource, performing fallback to online. id=" + offline.getDownloadId());
                    return buildMediaSource(offline.getFallbackSource());
                }

            case RTMP:
                // RTMP does not use the factory chosen above.
                sourceBuilder = new RtmpMediaBuilder(new w9.a_2.a_3(), source);
                break;
            default:
                sourceBuilder = null;
        }

        return sourceBuilder.build();

    }

    /**
     * A null looper leaves the builder's default in place. A null load control is replaced with a
     * default one.
     */
    public static ExoPlayer createPlayer(Context context,
                                         m_2 mediaSourceFactory,
                                         AudioProcessor audioProcessor,
                                         Looper looper,
                                         LoadControl loadControl,
                                         VideoBandwidthMeter bandwidthMeter
    ) {
        RenderersFactory renderersFactory = ExoPlayerUtils.buildExoPlayerWithProcessor(context, audioProcessor);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory)
                .y(mediaSourceFactory)
                .u(bandwidthMeter)
                .x(PriorityTaskManagerHolder.INSTANCE.getTaskManager());

        if (looper != null) {
            builder.w(looper);
        }

        if (loadControl != null) {
            builder.v(loadControl);
        } else {
            builder.v(new DefaultLoadControl.Builder().a());
        }

        return builder.j();
    }

    /**
     * Message target that simply runs the given task on the playback thread.
     */
    public static void runMessage(Runnable runnable, int what, Object payload) {
        runnable.run();
    }

    /**
     * Always restarts at position 0 of the requested window, whatever position was asked for. It
     * returns null only to satisfy the callback type.
     */
    private n_2 onPlaylistReady(ScopesManager manager, MediaSourceInfo sourceInfo, boolean playWhenReady) {
        playFromPlaylist(manager, sourceInfo.withPosition(0L), playWhenReady);
        return null;
    }

    public final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void k0(boolean playWhenReady, int playbackState) {
            onPlayWhenReadyChanged(playWhenReady);
        }

        @Override
        public void N(int state) {
            switch (state) {
                case Player.STATE_IDLE:
                    onIdle();
                    break;
                case Player.STATE_BUFFERING:
                    onBufferingStarted();
                    break;
                case Player.STATE_READY:
                    onReady();
                    break;
                case Player.STATE_ENDED:
                    onPlaybackEnded();
                    break;
            }
        }

        @Override
        public void d0(boolean playWhenReady) {
            if (playWhenReady) {
                playWhenReadyOn();
            } else {
                playWhenReadyOff();
            }
        }

        @Override
        public void f0(PlaybackException error) {
            new StringBuilder().append("player on exception:").append(error);
            final VideoSource source = getCurrentSource();
            handleError(error, source);
        }

        @Override
        public void j0(MediaItem mediaItem, int reason) {
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) {
                for (OneVideoPlayer.Listener Listener : getListeners()) {
                    Listener.onCurrentWindowIndexChanged(ExoOneVideoPlayer.this, getCurrentWindowIndex());
                }
            }
        }

        @Override
        public void I(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            new StringBuilder().append("onPositionDiscontinuity reason: ")
                    .append(OneVideoPlayer.DiscontinuityReason.Companion.fromValue(reason));

            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onPositionDiscontinuity(ExoOneVideoPlayer.this, OneVideoPlayer.DiscontinuityReason.Companion.fromValue(reason));
            }
        }


        @Override
        public void d(qb.y_2 videoSize) {
            ExoOneVideoPlayer.this.onVideoSizeChanged(videoSize);
        }

        // This reports the first frame only when no render thread exists. Otherwise the render
        // thread's listener reports it, so the notification never fires twice.
        @Override
        public void q() {
            if (renderManager == null) {
                renderedFirstFrame = true;
                notifyFirstFrame();
            }
        }
    };

    /**
     * Every cue is cast to the subtitle cue type. An empty cue list gives an empty result.
     */
    public final List<SubtitleRenderItem> toRenderItems(bb.f_2 data) {
        ArrayList<SubtitleRenderItem> items = new ArrayList<>(data.a.size());

        for (Object cue : data.a) {
            items.add(new SubtitleRenderItem((bb.b_2) cue));
        }

        return items;
    }

    public ScopesManager getCurrentPlaylist() {
        return (ScopesManager) getPlaylist();
    }

    @Override
    public void setVideoSurface(Surface surface) {
        // isRendering stays false until a frame is rendered on the new surface.
        renderedFirstFrame = false;
        if (renderManager != null) {
            renderManager.setSurface(this, surface);
        } else {
            exoPlayer.j(surface);
        }
    }

    @Override
    public void clearVideoSurface() {
        renderedFirstFrame = false;
        if (renderManager != null) {
            renderManager.setSurface(this, null);
        } else {
            exoPlayer.n();
        }
    }

    @Override
    public void addEventListener(PlaybackEventListener listener) {
        eventListeners.addListener(listener);
    }

    @Override
    public void removeEventListener(PlaybackEventListener listener) {
        eventListeners.removeListener(listener);
    }

    /**
     * All subtitle listeners share one cues listener, registered on the first addition.
     * removeListener unregisters it once none remain, and a later addition creates a new one.
     */
    @Override
    public void addListener(OneVideoPlayer.SubtitleListener listener) {
        super.addListener(listener);

        if (cuesListener == null) {
            cuesListener = new Player.Listener() {
                @Override
                public void C(bb.f_2 subtitleData) {
                    final List<SubtitleRenderItem> cues = toRenderItems(subtitleData);

                    for (OneVideoPlayer.SubtitleListener Listener : getSubtitleListeners()) {
                        Listener.onCues(cues);
                    }
                }
            };
            exoPlayer.T(cuesListener);
        }
    }

    @Override
    public void removeListener(OneVideoPlayer.SubtitleListener listener) {
        super.removeListener(listener);

        if (getSubtitleListeners().size() == 0) {
            if (cuesListener != null) {
                exoPlayer.v(cuesListener);
                cuesListener = null;
            }
        }
    }


    @Deprecated
    @Override
    public boolean isRendering() {
        return renderedFirstFrame;
    }

    @Override
    public VideoSource getCurrentSource() {
        TrackSet list = getPlaylist();
        // Returns null when there is no playlist.
        return (list != null) ? list.getSource(exoPlayer.X()) : null;
    }

    public int getCurrentWindowIndex() {
        int index = exoPlayer.X();
        TrackSet list = getPlaylist();
        // Returns -1 when there is no playlist or the index is at or past its size.
        return (list != null && index < list.size()) ? index : -1;
    }

    @Override
    public VideoTrack getCurrentVideoTrack() {
        return trackManager.getCurrentVideoTrack();
    }

    @Override
    public VideoTrack getMatchedVideoTrack() {
        return trackManager.getMatchedVideoTrack();
    }

    @Override
    public List<VideoTrack> getAvailableTracks() {
        return trackManager.getVideoTracks();
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // Without a render thread the renderer is ignored.
        if (renderManager != null) {
            attachRendererListeners(renderer);
            renderManager.setRenderer(this, renderer);
        }
    }

    /**
     * A renderer lacking either interface clears that slot. Switching renderers therefore never
     * leaves the previous renderer attached.
     */
    public final void attachRendererListeners(Renderer renderer) {
        if (renderer instanceof qb.i_2) {
            exoPlayer.y((qb.i_2) renderer);
        } else {
            exoPlayer.y(null);
        }

        if (renderer instanceof rb.a_2) {
            exoPlayer.U((rb.a_2) renderer);
        } else {
            exoPlayer.U(null);
        }
    }

    @Override
    public void setVolume(float volume) {
        exoPlayer.a(volume);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        PlaybackParameters parameters = exoPlayer.d();
        // Parameters are replaced only when the speed actually changes, and the current pitch is
        // kept.
        if (parameters.a != speed) {
            exoPlayer.f(new PlaybackParameters(speed, parameters.b));
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return exoPlayer.d().a;
    }

    @Override
    public float getVolume() {
        return exoPlayer.c();
    }

    @Override
    public void seekTo(long positionMs) {
        final int windowIndex = exoPlayer.X();
        seekToPosition(new MediaSourceInfo(windowIndex, positionMs));
    }

    @Override
    public long getCurrentPosition() {
        VideoSource source = getCurrentSource();

        // An ad reports its interstitial's position offset negated. An offset of -3000 gives 3000.
        // With no interstitial the result is 0.
        if (source instanceof AdSource) {
            Interstitial inter = ((AdSource) source).getInterstitial();

            if (inter != null) {
                return -inter.getPositionOffset();
            }

            return 0L;
        }

        // a duration of -9223372036854775807 means the duration is not known yet
        return exoPlayer.getDuration() != -9223372036854775807L ? exoPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        VideoSource source = getCurrentSource();

        if (source instanceof AdSource) {
            Interstitial inter = ((AdSource) source).getInterstitial();

            if (inter != null) {
                return -inter.getDurationOffset();
            }

            return 0L;
        }

        // An unknown duration is reported as 0, not as the library's unset value.
        return exoPlayer.getDuration() != -9223372036854775807L ? exoPlayer.getDuration() : 0L;
    }

    @Override
    public boolean isPrepared() {
        return exoPlayer.b() != Player.STATE_IDLE;
    }


    /**
     * The base class resets first. Listeners are notified only after the player is stopped and the
     * render thread is cleared.
     */
    @Override
    public void stopAndReset(boolean calculateBuffer) {
        super.stopAndReset(calculateBuffer);

        exoPlayer.stop();

        if (calculateBuffer) {
            exoPlayer.t();
        }

        renderedFirstFrame = false;

        if (renderManager != null) {
            renderManager.clear(this);
        }

        notifyStopped();
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public ManifestFactory getTimeline() {
        // Each call returns a new factory that builds sources through buildMediaSource.
        return new ScopesManager.SourceFactory(this::buildMediaSource);
    }

    @Override
    public PositionSource getAdsController() {
        return adsController;
    }


    @Override
    public boolean isPlaying() {
        return exoPlayer.N();
    }

    @Override
    public long getBufferedPosition() {
        return positionTracker.getBufferedPosition();
    }

    @Override
    public long getBufferedDuration() {
        return exoPlayer.p();
    }

    @Override
    public FormatWrapper getCurrentVideoFormat() {
        Format format = exoPlayer.l();

        if (format != null) {
            return new FormatWrapper(format);
        }

        return null;
    }

    @Override
    public FormatWrapper getPreviousVideoFormat() {
        Format format = exoPlayer.q();

        if (format != null) {
            return new FormatWrapper(format);
        }

        return null;
    }

    @Override
    public TextTrack getCurrentTextTrack() {
        return trackManager.getCurrentTextTrack();
    }

    @Override
    public List<TextTrack> getAudioTracks() {
        return trackManager.getTextTracks();
    }

    @Override
    public int getAudioSessionId() {
        return exoPlayer.k();
    }


    @Override
    public PlayerWrapper createMessage(Runnable runner, Looper looper) {
        // The runnable runs for every message this wrapper delivers, whatever its type.
        return new PlayerWrapper(exoPlayer.Y((what, data) -> runMessage(runner, what, data)).n(looper));
    }

    @Override
    public boolean isEnded() {
        return exoPlayer.b() == Player.STATE_ENDED;
    }

    @Override
    public boolean isBuffering() {
        // True only while the state is READY or BUFFERING, isPlaying() holds and there is no
        // playback suppression.
        return (exoPlayer.b() == Player.STATE_READY ||
                exoPlayer.b() == Player.STATE_BUFFERING) &&
                exoPlayer.N() &&
                exoPlayer.H() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;

    }

    /**
     * For an ad window, the position is negated to look up the interstitial's source. If a source
     * exists there, the player stops and the window is replaced. Playback restarts from position 0
     * once the replacement is ready. In every other case the playlist is played directly at the
     * requested position.
     */
    public final void seekWithAd(MediaSourceInfo mediaSourceInfo, boolean resetState) {
        ScopesManager manager = getCurrentPlaylist();

        int windowIndex = mediaSourceInfo.getWindowIndex();
        VideoSource source = manager.getSource(windowIndex);

        if (source instanceof AdSource) {
            final Interstitial inter = ((AdSource) source).getInterstitial();

            if (inter != null) {
                VideoSource next = inter.getSourceAt(-mediaSourceInfo.getPositionMs());

                if (next != null) {
                    exoPlayer.stop();
                    manager.replaceSource(windowIndex, next, () -> onPlaylistReady(manager, mediaSourceInfo, resetState));
                    return;
                }
            }
        }

        playFromPlaylist(manager, mediaSourceInfo, resetState);
    }

    /**
     * Nothing happens when the playlist has no media source yet. Otherwise speed is forced back to
     * 1.0 while pitch is kept. The whole playlist goes to the player as one media source, and
     * playWhenReady becomes the opposite of resetState. The source-changed notification is sent
     * last.
     */
    public final void playFromPlaylist(ScopesManager manager, MediaSourceInfo mediaSourceInfo, boolean resetState) {
        final MediaSource playlist = manager.getMediaSource();

        if (playlist != null) {
            positionTracker.reset();

            PlaybackParameters parameters = exoPlayer.d();

            if (parameters.a != 1.0f) {
                exoPlayer.f(new PlaybackParameters(1.0f, parameters.b));
            }

            renderedFirstFrame = false;
            exoPlayer.F(Collections.singletonList(playlist), mediaSourceInfo.getWindowIndex(), mediaSourceInfo.getPositionMs());

            exoPlayer.setPlayWhenReady(!resetState);
            exoPlayer.e();

            if (renderManager != null) {
                renderManager.clear(this);
            }

            notifySourceChanged();
        }
    }

    @Override
    public void onChangeRepeatMode2(RepeatMode mode) {
        super.onChangeRepeatMode2(mode);

        switch (mode) {
            case OFF:
            // ALWAYS_SEEK_TO_FIRST runs the player without repeat. The jump back to 0 is done by
            // onPlaybackEnded.
            case ALWAYS_SEEK_TO_FIRST:
                exoPlayer.o(Player.REPEAT_MODE_OFF);
                break;
            case ONCE:
                exoPlayer.o(Player.REPEAT_MODE_ONE);
                break;
            case ALWAYS:
                exoPlayer.o(Player.REPEAT_MODE_ALL);
                break;
        }
    }

    @Override
    public void seekToPosition(MediaSourceInfo info) {
        final ScopesManager manager = getCurrentPlaylist();

        // The seek is ignored when there is no playlist or when the target window has no source.
        if (manager == null) {
            return;
        }

        final int index = exoPlayer.X(), target = info.getWindowIndex();

        final VideoSource src = manager.getSource(index);
        final VideoSource dst = manager.getSource(target);

        if (dst == null) {
            return;
        }

        // When leaving an ad window, that window is replaced with the interstitial's source at
        // offset 0. Later visits to that window then start from the interstitial's beginning.
        if (index != target && src instanceof AdSource) {
            final Interstitial inter = ((AdSource) src).getInterstitial();

            if (inter != null) {
                final VideoSource next = inter.getSourceAt(0L);

                if (next != null) {
                    manager.replaceSource(index, next, null);
                }
            }
        }

        // A target that is an ad always goes through seekWithAd with resetState false, so it plays
        // after the seek.
        if (dst instanceof AdSource) {
            seekWithAd(info, false);
        } else {
            exoPlayer.L(info.getWindowIndex(), info.getPositionMs());
        }
    }

    @Override
    public void onPlaylistChanged2(TrackSet oldValue, MediaSourceInfo startPosition, boolean resetState) {
        super.onPlaylistChanged2(oldValue, startPosition, resetState);

        // Track selection state is released before the new playlist loads.
        trackManager.release();
        seekWithAd(startPosition, resetState);
    }

    @Override
    public void setFrameSize(FrameSize frameSize) {
        trackManager.setFrameSize(frameSize);
    }

    /**
     * Every listener registered in the constructor is removed before the player is released. The
     * render thread is detached last.
     */
    @Override
    public void release() {
        super.release();

        exoPlayer.v(positionTracker);
        exoPlayer.v(playerListener);
        exoPlayer.S(analyticsListener);
        drmManager.removeTransferListener(mediaSourceListener);
        exoPlayer.v(trackManager);
        exoPlayer.n();
        exoPlayer.release();

        if (renderManager != null) {
            renderManager.detach(this);
        }
    }

    @Override
    public boolean isTrackSupported(TextTrack request) {
        return trackManager.isTextTrackSupported(request);
    }

    @Override
    public boolean isTrackSelectable(VideoTrack request) {
        return trackManager.isVideoTrackSelectable(request);
    }

    @Override
    public void resetTrackSelection() {
        trackManager.resetSelection();
    }

    public final void notifyPaused() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onPaused(ExoOneVideoPlayer.this);
        }
    }

    public final void notifyPlaying() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onPlaying(ExoOneVideoPlayer.this);
        }
    }

    public final void onBufferingStarted() {
        // Records the play flag for the comparison done in onReady.
        this.playWhenReady = exoPlayer.N();

        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onBuffering(ExoOneVideoPlayer.this);
        }
    }

    public final void onPlaybackEnded() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onEnded(ExoOneVideoPlayer.this);
        }


        // The seek to 0 happens after every listener has received onEnded.
        if (getRepeatMode() == RepeatMode.ALWAYS_SEEK_TO_FIRST) {
            seekTo(0L);
        }
    }

    public final void onIdle() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onIdle(ExoOneVideoPlayer.this);
        }
    }

    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
        // Play and pause changes are reported only in READY. Changes made in other states are
        // reconciled later by onReady.
        if (exoPlayer.b() == Player.STATE_READY) {
            if (playWhenReady) {
                notifyPlaying();
            } else {
                notifyPaused();
            }
        }
    }

    public final void onReady() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onReady(ExoOneVideoPlayer.this);
        }

        // The playing or paused event fires here only when the play flag differs from the snapshot
        // taken when buffering started. For example, pausing while buffering is ignored by
        // onPlayWhenReadyChanged, because the state is not READY. Reaching READY then sees true
        // versus false and emits onPaused. A flag that is unchanged emits nothing, so listeners
        // get no duplicate onPlaying.
        boolean state = exoPlayer.N();

        if (state != this.playWhenReady) {
            if (state) {
                notifyPlaying();
            } else {
                notifyPaused();
            }
        }

        // Current cues are resent on every READY, even when the list is empty.
        final List<SubtitleRenderItem> cues = toRenderItems(exoPlayer.D());

        for (OneVideoPlayer.SubtitleListener Listener : getSubtitleListeners()) {
            Listener.onCues(cues);
        }
    }

    /**
     * Eight speeds in steps of 0.25, from 0.25 to 2. Normal speed, 1f, sits at index 3.
     */
    public static final float[] PLAYBACK_SPEEDS = new float[]{0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

}
