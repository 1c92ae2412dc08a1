package ads.display;

import android.content.Context;

/**
 * Stand-in for the ad SDK's video cache (an outside SDK that no registry serves): resolve gives
 * the local copy of a video url. This stand-in keeps no videos, so it has none (null).
 */
public final class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public String resolve(String url, String key, Context context) {
        return null;
    }
}
