package cacherequest

import auth.identity.Identifiable
import one.video.player.model.VideoContentType

/**
 * A video to download into a cache: its key, where to fetch it, its stream type and the cache it
 * goes to.
 */
interface CacheRequest {
    val key: String
    val url: String
    val contentType: VideoContentType
    val cacheId: Identifiable
}
