/*
 * Declares one factory method that builds a video cache entry from an Identifiable.
 */
package one.video.cache;

import auth.identity.Identifiable;

public interface CacheSourceFactory {
    VideoCacheEntry create(Identifiable identifiable);
}
