/*
 * Feed cache sizes and a blocking-read flag; DEFAULT sets insertion size 2 and cache size 5, with
 * blocking reads off.
 */
package app.clips

data class ClipsFeedCacheSettings(
    val insertionSize: Int,
    val cacheSize: Int,
    val isBlockingCacheReadEnabled: Boolean,
) {

    companion object {
        val DEFAULT = ClipsFeedCacheSettings(
            insertionSize = 2,
            cacheSize = 5,
            isBlockingCacheReadEnabled = false
        )
    }

}
