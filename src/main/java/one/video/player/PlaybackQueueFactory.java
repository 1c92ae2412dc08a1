package one.video.player;

import app.player.media.Playlist;
import app.player.media.VideoSource;

public interface PlaybackQueueFactory {

    Playlist create(Iterable<? extends VideoSource> sources);

    /**
     * Shortcut to the singleton holding the default factory.
     */
    Defaults DEFAULTS = Defaults.INSTANCE;
    final class Defaults {
        public static final PlaybackQueueFactory.Defaults INSTANCE = new PlaybackQueueFactory.Defaults();

        /**
         * Each call builds a new Playlist directly from the given sources.
         */
        public static final PlaybackQueueFactory defaultFactory = new PlaybackQueueFactory() {
            @Override
            public Playlist create(Iterable<? extends VideoSource> sources) {
                return new Playlist(sources);
            }
        };

        public final PlaybackQueueFactory getDefaultFactory() {
            return defaultFactory;
        }
    };
}
