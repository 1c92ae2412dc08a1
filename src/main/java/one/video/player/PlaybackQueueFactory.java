/*
 * Factory turning a sequence of video sources into a TrackSet. Defaults holds a ready-made
 * implementation that passes the sources straight to the TrackSet constructor. DEFAULTS and
 * Defaults.INSTANCE refer to the same holder object.
 */
package one.video.player;

import videosource.TrackSet;
import videosource.VideoSource;

public interface PlaybackQueueFactory {

    TrackSet create(Iterable<? extends VideoSource> sources);

    Defaults DEFAULTS = Defaults.INSTANCE;
    final class Defaults {
        public static final PlaybackQueueFactory.Defaults INSTANCE = new PlaybackQueueFactory.Defaults();

        /**
         * Stateless and shared, so every caller of getDefaultFactory gets this same instance.
         */
        public static final PlaybackQueueFactory defaultFactory = new PlaybackQueueFactory() {
            @Override
            public TrackSet create(Iterable<? extends VideoSource> sources) {
                return new TrackSet(sources);
            }
        };

        public final PlaybackQueueFactory getDefaultFactory() {
            return defaultFactory;
        }
    };
}
