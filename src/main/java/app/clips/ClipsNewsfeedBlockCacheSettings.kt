/*
 * Newsfeed block cache flag and network timeout; DEFAULT disables the cache and sets a 750 ms
 * timeout.
 */
package app.clips

data class ClipsNewsfeedBlockCacheSettings(
    val isCacheEnabled: Boolean,
    val networkTimeoutMs: Long
) {

    companion object {
        val DEFAULT = ClipsNewsfeedBlockCacheSettings(
            isCacheEnabled = false,
            networkTimeoutMs = 750L
        )
    }

}
