/*
 * Feed scroll settings; DEFAULT fixes both the minimum and maximum scroll time at 120.
 */
package app.clips

import com.vk.core.apps.BuildInfo

data class ClipsFeedScrollSettings(
    val videoPlayOnScrollEnd: Boolean,
    val minScrollTime: Int,
    val maxScrollTime: Int
) {

    companion object {
        /**
         * BuildInfo is read once, when the companion first initializes, and DEFAULT keeps that
         * value.
         */
        val DEFAULT = ClipsFeedScrollSettings(
            videoPlayOnScrollEnd = BuildInfo.isVideoPlayOnScrollEndEnabled(),
            minScrollTime = 120,
            maxScrollTime = 120
        )
    }

}
