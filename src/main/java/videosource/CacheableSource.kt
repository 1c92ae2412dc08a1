package videosource

import auth.identity.Identifiable

/**
 * A source whose data may be kept in a video cache; the identifiable names that cache.
 */
interface CacheableSource {
    val identifiable: Identifiable
}
