/*
 * Feed chunk size and load offset; DEFAULT uses chunks of 10 with offset 3.
 */
package app.clips

data class ClipsFeedChunksSettings(
    val chunkSize: Int,
    val chunkOffsetToLoad: Int,
) {

    companion object {
        val DEFAULT = ClipsFeedChunksSettings(
            chunkSize = 10,
            chunkOffsetToLoad = 3
        )
    }

}
