package video.player;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.LoadControl;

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

    public final OneVideoPlayer buildExoPlayer() {
        return new ExoOneVideoPlayer(this.context,
                this.looper, this.exoPlayer, this.cacheKey, this.cache);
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
