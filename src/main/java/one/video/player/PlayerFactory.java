/*
 * Builds a TrackSet queue from a sequence of video sources. Factories holds one shared default
 * implementation, reachable through FACTORY and getDefaultFactory, which passes the iterable
 * straight to the TrackSet constructor.
 */
package one.video.player;

import videosource.TrackSet;
import videosource.VideoSource;

public interface PlayerFactory {
    public static final Factories FACTORY = Factories.INSTANCE;

    TrackSet createQueue(Iterable<? extends VideoSource> iterable);

    public static final class Factories {
        public static final Factories INSTANCE = new Factories();
        /**
         * Stateless, so a single shared instance serves every caller.
         */
        public static final PlayerFactory DEFAULT_FACTORY = new PlayerFactory() {

            @Override // one.video.player.PlayerFactory
            public TrackSet createQueue(Iterable<? extends VideoSource> iterable) {
                return new TrackSet(iterable);
            }
        };

        public final PlayerFactory getDefaultFactory() {
            return DEFAULT_FACTORY;
        }
    }
}
