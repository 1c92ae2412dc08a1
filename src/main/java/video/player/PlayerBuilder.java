package video.player;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import okhttp3.OkHttpClient;
import tracks.TrackSelectionConfig;

import app.errors.NetworkConfig;
import player.live.LivePlayer;
import one.video.cache.VideoCacheManager;
import one.video.player.OneVideoPlayer;
import one.video.player.exo.ExoOneVideoPlayer;

public final class PlayerBuilder {
    public final Context context;
    public LoadControl exoPlayer;
    public Looper looper;
    public boolean enableFeature;
    /**
     * There is no setter, so this stays null unless the public field is assigned.
     */
    public String cacheKey;
    public VideoCacheManager cache;
    /**
     * Interactive videos switch chapters in one player: the frame limits are not applied to them.
     */
    public boolean interactive;
    /**
     * Only its maximum frame size reaches the player (as the track selector's maximum video size);
     * the built exo player has no setting for the initial one.
     */
    public TrackSelectionConfig trackConfig;
    /**
     * The client the player's requests should go through. The built exo player's data sources
     * (AppDataSourceFactory) take no client, so it is kept here without effect.
     */
    public OkHttpClient httpClient;

    public PlayerBuilder(Context context) {
        this.context = context;
        // Read once here; later config changes do not reach an existing builder.
        this.enableFeature = NetworkConfig.INSTANCE.getPrefetchEnabled();
    }

    public final PlayerBuilder setExoPlayer(LoadControl exoPlayer) {
        this.exoPlayer = exoPlayer;
        return this;
    }

    public final PlayerBuilder setCache(VideoCacheManager cache) {
        this.cache = cache;
        return this;
    }

    public final PlayerBuilder setLooper(Looper looper) {
        this.looper = looper;
        return this;
    }

    public final PlayerBuilder setInteractive() {
        this.interactive = true;
        return this;
    }

    public final PlayerBuilder setTrackSelectionConfig(TrackSelectionConfig trackConfig) {
        this.trackConfig = trackConfig;
        return this;
    }

    public final PlayerBuilder setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public final OneVideoPlayer buildExoPlayer() {
        ExoOneVideoPlayer player = new ExoOneVideoPlayer(this.context,
                this.looper, this.exoPlayer, this.cacheKey, this.cache);
        TrackSelector selector = player.exoPlayer.getTrackSelector();
        if (trackConfig != null && !interactive && selector instanceof DefaultTrackSelector) {
            DefaultTrackSelector trackSelector = (DefaultTrackSelector) selector;
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSize(
                    trackConfig.getMaxFrameSize().getWidth(), trackConfig.getMaxFrameSize().getHeight()));
        }
        return player;
    }

    /**
     * Uses only the context and the flag; exoPlayer, looper, cacheKey and cache are ignored.
     */
    public final OneVideoPlayer buildDefault() {
        LivePlayer player = new LivePlayer(this.context);
        player.setDebugEnabled(enableFeature);
        return player;
    }
}
