/*
 * Implements the video cache manager's listener interface with an empty body, adding nothing of
 * its own.
 */
package app.cache

import one.video.cache.VideoCacheManager

class VideoCacheListener : VideoCacheManager.CacheListener
