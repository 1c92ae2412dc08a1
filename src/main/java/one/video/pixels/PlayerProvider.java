/*
 * Supplies a OneVideoPlayer on demand to whoever holds the provider.
 */
package one.video.pixels;

import one.video.player.OneVideoPlayer;

public interface PlayerProvider {
    OneVideoPlayer getPlayer();
}
