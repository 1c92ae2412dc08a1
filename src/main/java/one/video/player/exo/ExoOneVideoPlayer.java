/*
 * Adapts an ExoPlayer instance to the BaseVideoPlayer contract. The constructor builds the player
 * with a track selector, a bandwidth meter and a load control, then registers listener objects
 * that turn player, analytics, transfer and track-selection callbacks into calls on the
 * OneVideoPlayer listeners. Playlists come from a ScopesManager, whose entries are built by
 * buildMediaSource: it picks an upstream data source factory and a builder for each source type,
 * and can route reads through a cache. Ad entries (an AdSource with an Interstitial) get special
 * handling: their positions and durations are reported as negated offsets, and seeking into one
 * can replace that playlist entry before playback restarts. When a shared RenderThread exists,
 * surfaces and renderers go through it instead of straight to the player, and release() detaches
 * the listeners and frees the player.
 */
package one.video.player.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import kotlin.Unit;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.CameraMotionListener;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;

import wrappers.DataSourceFactoryWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import one.video.cache.VideoCacheManager;
import one.video.offline.DownloadModule;
import one.video.offline.DownloadTracker;
import one.video.player.BaseVideoPlayer;
import one.video.player.PlayerFactory;
import one.video.player.OneVideoPlayer;
import one.video.player.RepeatMode;
import one.video.player.model.FrameSize;
import one.video.player.model.VideoContentType;
import one.video.player.model.text.SubtitleRenderItem;
import one.video.player.tracks.AudioTrack;
import one.video.player.tracks.TextTrack;
import one.video.player.tracks.VideoTrack;
import one.video.renderer.SurfaceRenderer;
import one.video.renderer.RenderThread;
import one.video.renderer.Renderer;

import auth.identity.Identifiable;

import videoinfo.VideoInfoListener;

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
 * The public fields below are shared between the constructor, the inline listener objects and the
 * playback methods. Several of them are assigned once during construction.
 */
public class ExoOneVideoPlayer extends BaseVideoPlayer {

    public final Context context;
    /**
     * Becomes true when the first frame is shown. The render thread's onSurfaceReleased callback
     * sets it, or playerListener.onRenderedFirstFrame does when there is no render thread. It is
     * reset to false whenever the surface changes, playback stops or a playlist is loaded.
     * isRendering reports it.
     */
    @Deprecated
    public boolean renderedFirstFrame;

    public final ExoPlayer exoPlayer;
    /**
     * May be null, and every use checks for that. When it is null, surfaces go directly to
     * exoPlayer and first-frame events come from playerListener instead.
     */
    public final RenderThread renderManager = BaseVideoPlayer.getRenderThread();
    /**
     * An AdsController built around this player and handed out by getPositionSource.
     */
    public final PositionSource adsController;
    public final VideoCacheManager offlineCache;
    /**
     * Set by buildMediaSource when a CacheableSource is built while offlineCache is present. It
     * keeps its last value across later sources and is passed into CacheOptions for DASH sources.
     */
    public Cache cache;
    /**
     * Assigned in the constructor and registered as a player listener. It is reset on each
     * playlist load and supplies getBufferedPosition.
     */
    public PositionTracker positionTracker;
    public final String userAgent;
    /**
     * Snapshot of the player's play-when-ready flag, taken when buffering starts. onReady compares
     * the current flag against it to decide whether a play or pause event is still owed.
     */
    public boolean playWhenReady;
    /**
     * Handed to createPlayer as the audio processor for the renderers. PlaybackEventListeners join
     * it through addEventListener.
     */
    public final EventListenerList eventListeners = new EventListenerList();
    public final VideoTrackSelector trackManager;
    /**
     * Taken from the BandwidthMeterHolder singleton and cast, so construction fails with
     * ClassCastException if the holder returns another type. It serves as the player's bandwidth
     * meter and carries mediaSourceListener as a transfer listener, which release removes again.
     */
    public final VideoBandwidthMeter drmManager;

    /**
     * Passed to every upstream data source factory made by createUpstreamFactory, so data-source
     * events reach this player's listeners.
     */
    public final DataSourceFactoryWrapper.Callback sourceListener = new DataSourceFactoryWrapper.Callback() {

        @Override
        public void onMessage(String s, String s1) {
            notifyMetadata(s, s1);
        }

        @Override
        public void onFinished() {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onPlaylistEnded(ExoOneVideoPlayer.this);
            }
        }

        @Override
        public void onDurationReceived(long durationMs, VideoContentType contentType) {
            // For an ad entry that has an interstitial, the received duration is stored on the
            // interstitial before listeners hear of the detected content type.
            VideoSource src = getCurrentMediaSource();

            if (src instanceof AdSource) {
                Interstitial inter = ((AdSource) src).getInterstitial();

                if (inter != null) {
                    inter.setDuration(durationMs);
                }
            }

            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onContentTypeDetected(ExoOneVideoPlayer.this, durationMs, contentType);
            }
        }
    };

    /**
     * Registered on trackManager in the constructor. A matched-video change is reported to
     * listeners as onVideoTrackChanged, and a text selection as onTextTrackChanged with the flag
     * passed through unchanged.
     */
    public final VideoTrackSelector.Listener trackListener = new VideoTrackSelector.Listener() {
        @Override
        public void onVideoTrackSelected(VideoTrack videoTrack) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onVideoTrackSelected(ExoOneVideoPlayer.this, videoTrack);
            }
        }

        @Override
        public void onMatchedVideoChanged(VideoTrack videoTrack) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onVideoTrackChanged(ExoOneVideoPlayer.this, videoTrack);
            }
        }

        @Override
        public void onTextTrackSelected(TextTrack textTrack, boolean b) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onTextTrackChanged(ExoOneVideoPlayer.this, textTrack, b);
            }
        }
    };


    /**
     * Attached to exoPlayer in the constructor and removed in release.
     */
    public final AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int windowIndex, long startTimeMs, long totalBufferedDurationMs) {
            notifyPositionUpdated(windowIndex, startTimeMs, totalBufferedDurationMs);
        }

        @Override
        public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onMediaLoaded(ExoOneVideoPlayer.this, loadEventInfo.dataSpec.uri, loadEventInfo.bytesLoaded, loadEventInfo.loadDurationMs);
            }
        }

        @Override
        public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // Only seek-caused discontinuities complete a seek here. Every discontinuity, with its
            // mapped reason, is also sent to listeners by playerListener.onPositionDiscontinuity.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                notifySeekCompleted();
            }
        }

        @Override
        public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
            // The track format can be null, and in that case listeners receive null instead of a
            // FormatWrapper. The numeric data type is mapped through DataType.fromValue.
            Format format = mediaLoadData.trackFormat;
            FormatWrapper wrapper = (format == null) ? null : new FormatWrapper(format);

            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onDataLoaded(ExoOneVideoPlayer.this, loadEventInfo.dataSpec.uri, OneVideoPlayer.DataType.Companion.fromValue(mediaLoadData.dataType), wrapper);
            }

        }

        @Override
        public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean b) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onLoadError(ExoOneVideoPlayer.this, loadEventInfo.dataSpec.uri, error);
            }
        }
    };

    /**
     * Added to the bandwidth meter as a transfer listener, so it sees the transfers the meter is
     * told about. Each callback forwards its flags to every listener.
     */
    public final TransferListener mediaSourceListener = new TransferListener() {

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isClosed, int type) {

            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onBytesTransferred(ExoOneVideoPlayer.this, isClosed, type);
            }
        }

        @Override
        public void onTransferEnd(DataSource dataSource, DataSpec dataSpec, boolean isClosed) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onTransferEnded(ExoOneVideoPlayer.this, isClosed);
            }
        }

        @Override
        public void onTransferStart(DataSource dataSource, DataSpec dataSpec, boolean b) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onTransferStarted(ExoOneVideoPlayer.this, b);
            }
        }

        @Override
        public void onTransferInitializing(DataSource dataSource, DataSpec dataSpec, boolean b) {
            for (OneVideoPlayer.Listener Listener : getListeners()) {
                Listener.onTransferInitializing(ExoOneVideoPlayer.this, b);
            }
        }
    };

    /**
     * Created lazily when the first subtitle listener is added and removed once the last one goes,
     * so exoPlayer delivers cues only while someone listens.
     */
    public Player.Listener cuesListener;

    /**
     * A copy-on-write set, so listeners can be added or removed while another thread iterates over
     * it. Adding a listener that is already present has no effect.
     */
    public final CopyOnWriteArraySet<VideoInfoListener> videoInfoListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addVideoInfoListener(VideoInfoListener listener) {
        videoInfoListeners.add(listener);
    }

    @Override
    public void removeVideoInfoListener(VideoInfoListener listener) {
        videoInfoListeners.remove(listener);
    }

    @Override
    public VideoSource getVideoSource() {
        return getCurrentMediaSource();
    }

    @Override
    public VideoSource getAudioSource() {
        return getCurrentMediaSource();
    }

    @Override
    public int getPlaybackState() {
        return exoPlayer.getPlaybackState();
    }

    @Override
    public long getWindowStartTime() {
        // Returns C.TIME_UNSET for an empty timeline. Otherwise it returns the wall-clock start of
        // the current window, which ExoPlayer itself leaves as TIME_UNSET when unknown. A new
        // Window object is allocated on each call.
        com.google.android.exoplayer2.Timeline timeline = exoPlayer.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return com.google.android.exoplayer2.C.TIME_UNSET;
        }
        return timeline.getWindow(exoPlayer.getCurrentMediaItemIndex(), new com.google.android.exoplayer2.Timeline.Window()).windowStartTimeMs;
    }

    @Override
    public boolean getPlayWhenReady() {
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isLoading() {
        return exoPlayer.isLoading();
    }

    @Override
    public boolean isSeekable() {
        return exoPlayer.isCurrentMediaItemSeekable();
    }

    @Override
    public boolean isLive() {
        return exoPlayer.isCurrentMediaItemLive();
    }

    @Override
    public void clearSubtitles() {
        // Sends an empty list to every subtitle listener so that any text on screen is cleared.
        final List<SubtitleRenderItem> none = Collections.emptyList();

        for (OneVideoPlayer.SubtitleListener Listener : getSubtitleListeners()) {
            Listener.onSubtitles(none);
        }
    }

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    @Deprecated
    public DataSource.Factory dataSourceFactory;

    /**
     * Order matters: the track selector must exist before trackManager wraps it and the player is
     * built, and the listeners are attached only after exoPlayer exists. positionTracker is
     * created here, so later calls can rely on it. A null userAgent falls back to
     * ExoPlayerUtils.getUserAgent, and a null looper or loadControl is handled in createPlayer.
     */
    public ExoOneVideoPlayer(
            Context context,
            Looper looper,
            LoadControl loadControl,
            String userAgent,
            VideoCacheManager offlineCache
    ) {
        this.context = context;
        this.userAgent = userAgent == null ? ExoPlayerUtils.getUserAgent(context) : userAgent;
        this.offlineCache = offlineCache;

        // Holds the DefaultTrackSelector that both trackManager and the built player use.
        DefaultTrackSelector mediaSourceFactory = new DefaultTrackSelector(
                context,
                new DataSourceFactories.Factory(context));

        this.trackManager = new VideoTrackSelector(context, mediaSourceFactory);
        this.trackManager.setListener(trackListener);

        this.drmManager = (VideoBandwidthMeter) BandwidthMeterHolder.INSTANCE.get(context);
        this.drmManager.addTransferListener(mediaSourceListener);

        this.exoPlayer = createPlayer(context, mediaSourceFactory, eventListeners, looper, loadControl, drmManager);
        // PREVIOUS_SYNC makes a seek land on the sync frame at or before the requested position,
        // trading exact placement for speed.
        this.exoPlayer.setSeekParameters(SeekParameters.PREVIOUS_SYNC);

        this.exoPlayer.addListener(playerListener);
        this.exoPlayer.addAnalyticsListener(analyticsListener);
        this.exoPlayer.addListener(trackManager);

        this.adsController = new AdsController(this);
        // Assigned inline so the same instance is registered now and removed later in release.
        this.exoPlayer.addListener(positionTracker = new PositionTracker(exoPlayer));

        // When a render thread exists, it owns the surface. It hands the player a surface through
        // onSurfaceCreated and signals the first frame through onSurfaceReleased. Both callbacks
        // run on a handler bound to the player's application looper.
        if (renderManager != null) {
            renderManager.addSession(this, new RenderThread.Listener() {
                @Override
                public void onSurfaceReleased() {
                    renderedFirstFrame = true;
                    notifyRenderedFirstFrame();
                }

                @Override
                public void onSurfaceCreated(Surface surface) {
                    exoPlayer.setVideoSurface(surface);
                }
            }, new Handler(this.exoPlayer.getApplicationLooper()));
        }
    }

    /**
     * Asks trackManager to apply its video size limit to the current selection.
     */
    public void applyTrackSelection() {
        trackManager.applyVideoSizeLimit();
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

    /**
     * Installs a new SurfaceRenderer through setRenderer, which does nothing when there is no
     * render thread.
     */
    public void useDefaultRenderer() {
        setRenderer(new SurfaceRenderer());
    }

    /**
     * With no override from setDataSourceFactory, builds the default factory from context and
     * userAgent. With an override, wraps it as a legacy factory. In both cases sourceListener is
     * attached, and a new factory is made on every call.
     */
    public DataSource.Factory createUpstreamFactory() {
        DataSource.Factory dataSourceFactory = this.dataSourceFactory;
        if (dataSourceFactory == null) {
            return ExoPlayerUtils.createDataSourceFactory(context, userAgent, sourceListener);
        }

        return ExoPlayerUtils.createLegacyDataSourceFactory(context, dataSourceFactory, sourceListener);
    }

    /**
     * Clip sources build their inner source first by recursion, so clips can nest. The flagged
     * variant passes false for enableInitialDiscontinuity, allowDynamicClippingUpdates and
     * relativeToDefaultPosition. For other sources, a first switch on the type picks the upstream
     * factory, a CacheableSource then gets that factory wrapped by the cache manager, and a second
     * switch on the same type picks the builder.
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
                // DASH wraps the usual upstream factory. LOCAL reads from the device with no
                // listener attached. OFFLINE reads through the download cache with the upstream
                // factory behind it.
                factory = new DashFactoryBuilder(this.createUpstreamFactory(), source).build();
                break;
            case LOCAL:
                factory = new DefaultDataSource.Factory(context);
                break;
            case OFFLINE:
                factory = DownloadModule.getCacheDataSourceFactory(context, createUpstreamFactory());
                break;
            default:
                factory = this.createUpstreamFactory();
                break;
        }

        // The cache wraps whichever factory the first switch chose. setCache records the cache so
        // the DASH branch below can pass it on. Sources that are not a CacheableSource leave the
        // earlier cache value in place.
        if (cacheManager != null && source instanceof CacheableSource) {
            Identifiable identifiable = ((CacheableSource) source).getIdentifiable();
            factory = cacheManager.createCacheDataSource(identifiable, factory);
            setCache(cacheManager.getOrCreateCache(identifiable).getCache());
        }
        // HLS and MP4 use the factory from the default branch above. RTMP ignores the chosen
        // factory and uses its own RtmpDataSource factory.
        switch (source.getType()) {
            case HLS:
                sourceBuilder = new HlsMediaBuilder(factory, source);
                break;
            case DASH:
                // Carries the current cache field, which stays null until a cacheable source has
                // been built with a cache manager present.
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
                // The download id looks up a stored MediaItem. When it is found, the source is
                // built straight from that item and the builder path is skipped.
                final DownloadTracker downloadTracker = DownloadModule.getDownloadTracker(context);
                final OfflineVideoSource offline = (OfflineVideoSource) source;
                final MediaItem item = downloadTracker.getDownload(offline.getDownloadId());

                if (item != null) {
                    return new DefaultMediaSourceFactory(factory).createMediaSource(item);
                } else {
                    Log.e("ExoPlayer", "Failed to find cache entry for OfflineVideoSource, performing fallback to online. id=" + offline.getDownloadId());
                    // The fallback source is built by the same method with its own type, so an
                    // online fallback goes through the normal path.
                    return buildMediaSource(offline.getFallbackSource());
                }

            case RTMP:
                sourceBuilder = new RtmpMediaBuilder(new RtmpDataSource.Factory(), source);
                break;
            default:
                sourceBuilder = null;
        }

        return sourceBuilder.build();

    }

    /**
     * A null looper leaves the builder's default in place: ExoPlayer then uses the calling
     * thread's looper, or the main looper if there is none. A null loadControl is replaced by a
     * DefaultLoadControl built with default settings.
     */
    public static ExoPlayer createPlayer(Context context,
                                         DefaultTrackSelector mediaSourceFactory,
                                         AudioProcessor audioProcessor,
                                         Looper looper,
                                         LoadControl loadControl,
                                         VideoBandwidthMeter bandwidthMeter
    ) {
        // The audio processor, which is eventListeners when called from the constructor, is passed
        // into the renderers factory.
        RenderersFactory renderersFactory = ExoPlayerUtils.buildExoPlayerWithProcessor(context, audioProcessor);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(mediaSourceFactory)
                .setBandwidthMeter(bandwidthMeter)
                .setPriorityTaskManager(PriorityTaskManagerHolder.instance.getTaskManager());

        if (looper != null) {
            builder.setLooper(looper);
        }

        if (loadControl != null) {
            builder.setLoadControl(loadControl);
        } else {
            builder.setLoadControl(new DefaultLoadControl.Builder().build());
        }

        return builder.build();
    }

    /**
     * Message target that simply runs the given task on the playback thread.
     */
    public static void runMessage(Runnable runnable, int what, Object payload) {
        runnable.run();
    }

    /**
     * Callback for replaceSource in seekWithAd. The requested position has already been used to
     * pick the replacement source, so playback restarts at position 0 of the same window. It
     * returns null to satisfy the Kotlin Unit return type.
     */
    private Unit onPlaylistReady(ScopesManager manager, MediaSourceInfo sourceInfo, boolean playWhenReady) {
        playFromPlaylist(manager, sourceInfo.withPosition(0L), playWhenReady);
        return null;
    }

    /**
     * Main bridge from ExoPlayer state changes to this class's notify and on* methods. It is added
     * in the constructor and removed in release.
     */
    public final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            ExoOneVideoPlayer.this.onPlayWhenReadyChanged(playWhenReady);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Each ExoPlayer state maps to one handler. There is no default case, so any other
            // value is ignored.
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
        public void onIsPlayingChanged(boolean playWhenReady) {
            for (OneVideoPlayer.Listener listener : getListeners()) {
                listener.onPlayingChanged(ExoOneVideoPlayer.this, playWhenReady);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            new StringBuilder().append("player on exception:").append(error);
            final VideoSource source = getCurrentMediaSource();
            notifyError(error, source);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            // Transitions caused by repeating the same item are left out, so listeners hear about
            // the window index only for auto advances, seeks and playlist changes.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) {
                for (OneVideoPlayer.Listener Listener : getListeners()) {
                    Listener.onCurrentWindowIndexChanged(ExoOneVideoPlayer.this, getCurrentWindowIndex());
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            new StringBuilder().append("onPositionDiscontinuity reason: ")
                    .append(OneVideoPlayer.DiscontinuityReason.Companion.fromValue(reason));

            for (OneVideoPlayer.Listener Listener : getListeners()) {
                // The raw reason is mapped to a DiscontinuityReason for each listener, whereas
                // analyticsListener reacts only to seeks.
                Listener.onDiscontinuity(ExoOneVideoPlayer.this, OneVideoPlayer.DiscontinuityReason.Companion.fromValue(reason));
            }
        }


        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            ExoOneVideoPlayer.this.notifyVideoSizeChanged(videoSize);
        }

        @Override
        public void onRenderedFirstFrame() {
            // Used only when there is no render thread. Otherwise the render thread's
            // onSurfaceReleased callback reports the first frame, so the event is not sent twice.
            if (renderManager == null) {
                renderedFirstFrame = true;
                notifyRenderedFirstFrame();
            }
        }
    };

    /**
     * Produces one item per cue, in order, holding the cue text as a String. A cue without text
     * gives null, and an empty group gives an empty list.
     */
    public final List<SubtitleRenderItem> toRenderItems(CueGroup data) {
        ArrayList<SubtitleRenderItem> items = new ArrayList<>(data.cues.size());

        for (Object cue : data.cues) {
            items.add(new SubtitleRenderItem(java.util.Objects.toString(((Cue) cue).text, null)));
        }

        return items;
    }

    /**
     * Casts the playlist held by the base class. It returns null when no playlist is set and
     * throws ClassCastException for any other TrackSet type.
     */
    public ScopesManager getCurrentPlaylist() {
        return (ScopesManager) getPlaylist();
    }

    @Override
    public void setSurface(Surface surface) {
        // A new surface has to render again before the first frame counts, so the flag is cleared
        // before the surface is switched.
        renderedFirstFrame = false;
        if (renderManager != null) {
            renderManager.setSurface(this, surface);
        } else {
            exoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void clearSurface() {
        renderedFirstFrame = false;
        if (renderManager != null) {
            // Passing null to the render thread detaches this session's surface there instead of
            // touching the player directly.
            renderManager.setSurface(this, null);
        } else {
            exoPlayer.clearVideoSurface();
        }
    }

    /**
     * Listeners join eventListeners, the list the renderers were given as their audio processor.
     */
    public void addEventListener(PlaybackEventListener listener) {
        eventListeners.addListener(listener);
    }

    public void removeEventListener(PlaybackEventListener listener) {
        eventListeners.removeListener(listener);
    }

    @Override
    public void addSubtitleListener(OneVideoPlayer.SubtitleListener listener) {
        super.addSubtitleListener(listener);

        // Only the first subtitle listener installs cuesListener, and later calls reuse it.
        if (cuesListener == null) {
            cuesListener = new Player.Listener() {
                @Override
                public void onCues(CueGroup subtitleData) {
                    // The cues are converted once, and the same list is given to every subtitle
                    // listener.
                    final List<SubtitleRenderItem> cues = toRenderItems(subtitleData);

                    for (OneVideoPlayer.SubtitleListener Listener : getSubtitleListeners()) {
                        Listener.onSubtitles(cues);
                    }
                }
            };
            exoPlayer.addListener(cuesListener);
        }
    }

    @Override
    public void removeSubtitleListener(OneVideoPlayer.SubtitleListener listener) {
        super.removeSubtitleListener(listener);

        // The cues listener stays attached until no subtitle listeners are left.
        if (getSubtitleListeners().size() == 0) {
            if (cuesListener != null) {
                exoPlayer.removeListener(cuesListener);
                cuesListener = null;
            }
        }
    }


    @Deprecated
    public boolean isRendering() {
        return renderedFirstFrame;
    }

    @Override
    public VideoSource getCurrentMediaSource() {
        TrackSet list = getPlaylist();
        // Maps the player's current item index to the playlist entry. It returns null when no
        // playlist is set.
        return (list != null) ? list.getSource(exoPlayer.getCurrentMediaItemIndex()) : null;
    }

    public int getCurrentWindowIndex() {
        int index = exoPlayer.getCurrentMediaItemIndex();
        TrackSet list = getPlaylist();
        // Returns -1 when there is no playlist or the index is past its end. For example, index 3
        // with a 3-entry playlist gives -1.
        return (list != null && index < list.size()) ? index : -1;
    }

    @Override
    public VideoTrack getSelectedVideoTrack() {
        return trackManager.getSelectedVideo();
    }

    public VideoTrack getMatchedVideoTrack() {
        return trackManager.getMatchedVideoTrack();
    }

    @Override
    public VideoSize getVideoSize() {
        return exoPlayer.getVideoSize();
    }

    @Override
    public VideoTrack getCurrentVideoTrack() {
        return getMatchedVideoTrack();
    }

    @Override
    public void selectVideoTrack(VideoTrack track) {
        trackManager.selectVideoTrack(track);
    }

    @Override
    public List<VideoTrack> getVideoTracks() {
        return trackManager.getVideoTracks();
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // Does nothing without a render thread. The frame-metadata and camera-motion listeners are
        // attached before the output switches, so the player's callbacks already target the new
        // renderer.
        if (renderManager != null) {
            attachRendererListeners(renderer);
            renderManager.setOutput(this, renderer);
        }
    }

    /**
     * Each capability is set or cleared on its own, so a renderer lacking one does not leave the
     * previous renderer's listener attached.
     */
    public final void attachRendererListeners(Renderer renderer) {
        if (renderer instanceof VideoFrameMetadataListener) {
            exoPlayer.setVideoFrameMetadataListener((VideoFrameMetadataListener) renderer);
        } else {
            exoPlayer.setVideoFrameMetadataListener(null);
        }

        if (renderer instanceof CameraMotionListener) {
            exoPlayer.setCameraMotionListener((CameraMotionListener) renderer);
        } else {
            exoPlayer.setCameraMotionListener(null);
        }
    }

    @Override
    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Changes only the speed and keeps the current pitch. The call is skipped when the speed
        // is already equal.
        PlaybackParameters parameters = exoPlayer.getPlaybackParameters();
        if (parameters.speed != speed) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return exoPlayer.getPlaybackParameters().speed;
    }

    @Override
    public float getVolume() {
        return exoPlayer.getVolume();
    }

    @Override
    public void seek(long positionMs) {
        // Stays in the current window and goes through seekTo, so the ad handling there still
        // applies.
        final int windowIndex = exoPlayer.getCurrentMediaItemIndex();
        seekTo(new MediaSourceInfo(windowIndex, positionMs));
    }

    @Override
    public long getCurrentPosition() {
        // For an ad entry, returns the negated interstitial position offset, or 0 without an
        // interstitial. For example, an offset of 5000 is returned as -5000. For other entries it
        // returns the player's position, or 0 while the duration is unknown.
        VideoSource source = getCurrentMediaSource();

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
        // Uses the same ad handling with the duration offset. For other entries it returns the
        // player's duration, or 0 while that duration is unknown.
        VideoSource source = getCurrentMediaSource();

        if (source instanceof AdSource) {
            Interstitial inter = ((AdSource) source).getInterstitial();

            if (inter != null) {
                return -inter.getDurationOffset();
            }

            return 0L;
        }

        // Uses the same unknown-duration constant as getCurrentPosition.
        return exoPlayer.getDuration() != -9223372036854775807L ? exoPlayer.getDuration() : 0L;
    }

    @Override
    public boolean isPrepared() {
        // Any state other than idle counts as prepared, so buffering, ready and ended all return
        // true.
        return exoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }


    @Override
    public void stop(boolean calculateBuffer) {
        // exoPlayer.stop keeps the media items, so calculateBuffer true also clears them. In both
        // cases the first-frame flag and render session are reset, and listeners hear of the stop
        // only after the player has stopped.
        super.stop(calculateBuffer);

        exoPlayer.stop();

        if (calculateBuffer) {
            exoPlayer.clearMediaItems();
        }

        renderedFirstFrame = false;

        if (renderManager != null) {
            renderManager.resetSession(this);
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
    public PlayerFactory getTimeline() {
        // Returns a new factory on each call, which builds every playlist entry through
        // buildMediaSource.
        return new ScopesManager.SourceFactory(this::buildMediaSource);
    }

    @Override
    public PositionSource getPositionSource() {
        return adsController;
    }


    @Override
    public boolean isPlaying() {
        // Reports play-when-ready, so it is also true while buffering or after playback has ended.
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public long getBufferedPosition() {
        // Read from positionTracker rather than exoPlayer. The tracker is reset on each playlist
        // load.
        return positionTracker.getBufferedPosition();
    }

    @Override
    public long getTotalBufferedDuration() {
        return exoPlayer.getTotalBufferedDuration();
    }

    public FormatWrapper getCurrentVideoFormat() {
        // Returns null until the player has a video format.
        Format format = exoPlayer.getVideoFormat();

        if (format != null) {
            return new FormatWrapper(format);
        }

        return null;
    }

    public FormatWrapper getPreviousVideoFormat() {
        // Reads the player's audio format and wraps it. It returns null when there is none.
        Format format = exoPlayer.getAudioFormat();

        if (format != null) {
            return new FormatWrapper(format);
        }

        return null;
    }

    @Override
    public TextTrack getSelectedTextTrack() {
        return trackManager.getSelectedText();
    }

    @Override
    public List<TextTrack> getTextTracks() {
        return trackManager.getTextTracks();
    }

    @Override
    public void selectTextTrack(TextTrack track) {
        trackManager.selectTextTrack(track);
    }

    /** Clears the text overrides and turns the text tracks off (VideoTrackSelector.enableText). */
    @Override
    public void clearTextTrack() {
        trackManager.enableText();
    }

    @Override
    public List<AudioTrack> getAudioTracks() {
        return trackManager.getAudioTracks();
    }

    @Override
    public AudioTrack getSelectedAudioTrack() {
        return trackManager.getSelectedAudio();
    }

    @Override
    public void selectAudioTrack(AudioTrack track) {
        trackManager.selectAudioTrack(track);
    }

    @Override
    public List<Float> getSupportedSpeeds() {
        // Copies PLAYBACK_SPEEDS into a new list on each call, so callers can change the result
        // without affecting the array.
        List<Float> speeds = new ArrayList<>(PLAYBACK_SPEEDS.length);
        for (float speed : PLAYBACK_SPEEDS) speeds.add(speed);
        return speeds;
    }

    public int getAudioSessionId() {
        return exoPlayer.getAudioSessionId();
    }


    @Override
    public PlayerWrapper createMessage(Runnable runner, Looper looper) {
        // The message target calls runMessage, which runs the runnable and discards the message
        // type and payload. The message is delivered on the given looper.
        return new PlayerWrapper(exoPlayer.createMessage((what, data) -> runMessage(runner, what, data)).setLooper(looper));
    }

    public boolean isEnded() {
        return exoPlayer.getPlaybackState() == Player.STATE_ENDED;
    }

    public boolean isBuffering() {
        // Counts both the ready and the buffering state, and requires play-when-ready with no
        // suppression reason. It is therefore true during normal playback as well as while
        // loading.
        return (exoPlayer.getPlaybackState() == Player.STATE_READY ||
                exoPlayer.getPlaybackState() == Player.STATE_BUFFERING) &&
                exoPlayer.getPlayWhenReady() &&
                exoPlayer.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;

    }

    /**
     * If the target entry is an ad with an interstitial, the negated position picks the source
     * inside it. For example, a position of -3000 asks for the source at offset 3000. The player
     * is then stopped, that entry is replaced, and playback resumes through onPlaylistReady when
     * the manager calls back. Otherwise the whole playlist is loaded at the requested window and
     * position.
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
     * Does nothing when the manager has no media source yet. Otherwise it resets the position
     * tracker, forces speed 1.0 while keeping the pitch, and loads the single playlist media
     * source at the given window and position. Play-when-ready is set before prepare, so playback
     * starts, or stays paused, as soon as the player is ready.
     */
    public final void playFromPlaylist(ScopesManager manager, MediaSourceInfo mediaSourceInfo, boolean resetState) {
        final MediaSource playlist = manager.getMediaSource();

        if (playlist != null) {
            positionTracker.reset();

            PlaybackParameters parameters = exoPlayer.getPlaybackParameters();

            if (parameters.speed != 1.0f) {
                exoPlayer.setPlaybackParameters(new PlaybackParameters(1.0f, parameters.pitch));
            }

            renderedFirstFrame = false;
            exoPlayer.setMediaSources(Collections.singletonList(playlist), mediaSourceInfo.getWindowIndex(), mediaSourceInfo.getPositionMs());

            // resetState true loads the playlist paused, and false starts playback.
            exoPlayer.setPlayWhenReady(!resetState);
            exoPlayer.prepare();

            // Resetting the render session here pairs with clearing renderedFirstFrame above.
            if (renderManager != null) {
                renderManager.resetSession(this);
            }

            // Listeners are told of the new timeline only after the player has been prepared with
            // it.
            notifyTimelineChanged();
        }
    }

    @Override
    public void onChangeRepeatMode(RepeatMode mode) {
        super.onChangeRepeatMode(mode);

        // ALWAYS_SEEK_TO_FIRST turns player repeat off because onPlaybackEnded seeks to 0 itself.
        // ONCE repeats the current item, and ALWAYS repeats the whole playlist.
        switch (mode) {
            case OFF:
            case ALWAYS_SEEK_TO_FIRST:
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                break;
            case ONCE:
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                break;
            case ALWAYS:
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                break;
        }
    }

    @Override
    public void seekTo(MediaSourceInfo info) {
        // Returns early when there is no playlist, or when the target index has no source.
        final ScopesManager manager = getCurrentPlaylist();

        if (manager == null) {
            return;
        }

        final int index = exoPlayer.getCurrentMediaItemIndex(), target = info.getWindowIndex();

        final VideoSource src = manager.getSource(index);
        final VideoSource dst = manager.getSource(target);

        if (dst == null) {
            return;
        }

        // When leaving an ad entry for another window, the entry is first replaced with the
        // interstitial's source at offset 0, with no callback.
        if (index != target && src instanceof AdSource) {
            final Interstitial inter = ((AdSource) src).getInterstitial();

            if (inter != null) {
                final VideoSource next = inter.getSourceAt(0L);

                if (next != null) {
                    manager.replaceSource(index, next, null);
                }
            }
        }

        // An ad target goes through seekWithAd, which reloads the playlist and loads it playing.
        // Any other target is a plain player seek.
        if (dst instanceof AdSource) {
            seekWithAd(info, false);
        } else {
            exoPlayer.seekTo(info.getWindowIndex(), info.getPositionMs());
        }
    }

    @Override
    public void onPlaylistChanged(TrackSet oldValue, MediaSourceInfo startPosition, boolean resetState) {
        // Releases the track selector state before the new playlist is loaded through seekWithAd,
        // which also handles an ad at the start position.
        super.onPlaylistChanged(oldValue, startPosition, resetState);

        trackManager.release();
        seekWithAd(startPosition, resetState);
    }

    @Override
    public void setFrameSize(FrameSize frameSize) {
        trackManager.setMaxVideoSize(frameSize);
    }

    @Override
    public void release() {
        // Detaches the listeners attached in the constructor and clears the surface before
        // releasing exoPlayer, which cannot be used afterwards. The render session is removed
        // last.
        super.release();

        exoPlayer.removeListener(positionTracker);
        exoPlayer.removeListener(playerListener);
        exoPlayer.removeAnalyticsListener(analyticsListener);
        drmManager.removeTransferListener(mediaSourceListener);
        exoPlayer.removeListener(trackManager);
        exoPlayer.clearVideoSurface();
        exoPlayer.release();

        if (renderManager != null) {
            renderManager.removeSession(this);
        }
    }

    @Override
    public boolean isTextTrackSupported(TextTrack request) {
        // A track counts as supported only when it equals one of the currently available tracks.
        return trackManager.getTextTracks().contains(request);
    }

    @Override
    public boolean isVideoTrackSupported(VideoTrack request) {
        return trackManager.getVideoTracks().contains(request);
    }

    @Override
    public void resetTracks() {
        // Passes null to the same setter that setFrameSize uses.
        trackManager.setMaxVideoSize(null);
    }

    public final void notifyPaused() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onPlaybackPaused(ExoOneVideoPlayer.this);
        }
    }

    public final void notifyPlaying() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onPlaybackStarted(ExoOneVideoPlayer.this);
        }
    }

    public final void onBufferingStarted() {
        // Records play-when-ready at the start of buffering so onReady can tell whether it changed
        // while loading.
        this.playWhenReady = exoPlayer.getPlayWhenReady();

        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onBuffering(ExoOneVideoPlayer.this);
        }
    }

    public final void onPlaybackEnded() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onPlaybackEnded(ExoOneVideoPlayer.this);
        }


        // Player repeat is off in this mode, so the jump back to the start happens here, after
        // listeners have heard of the end.
        if (getRepeatMode() == RepeatMode.ALWAYS_SEEK_TO_FIRST) {
            seek(0L);
        }
    }

    public final void onIdle() {
        for (OneVideoPlayer.Listener Listener : getListeners()) {
            Listener.onIdle(ExoOneVideoPlayer.this);
        }
    }

    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
        // Play and pause events are sent only in the ready state. A change made during buffering
        // is caught by onReady through the playWhenReady snapshot.
        if (exoPlayer.getPlaybackState() == Player.STATE_READY) {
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

        // Sends a play or pause event only when the flag differs from the buffering snapshot. For
        // example, if pause is pressed while buffering, the snapshot is true and the current value
        // false, so notifyPaused fires once the player is ready.
        boolean state = exoPlayer.getPlayWhenReady();

        if (state != this.playWhenReady) {
            if (state) {
                notifyPlaying();
            } else {
                notifyPaused();
            }
        }

        // The current cues are pushed on every ready transition, so subtitle listeners catch up
        // after loading or seeking.
        final List<SubtitleRenderItem> cues = toRenderItems(exoPlayer.getCurrentCues());

        for (OneVideoPlayer.SubtitleListener Listener : getSubtitleListeners()) {
            Listener.onSubtitles(cues);
        }
    }

    /**
     * Speeds offered by getSupportedSpeeds, in ascending order.
     */
    public static final float[] PLAYBACK_SPEEDS = new float[]{0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

}
