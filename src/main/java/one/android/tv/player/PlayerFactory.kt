/*
 * Applies every option to an ExoPlayerBuilder in one call and returns it unbuilt, so the caller
 * still invokes build. The defaults leave cache and analytics off.
 */
package one.android.tv.player

import android.content.Context
import one.video.player.model.FrameSize

fun createPlayer(
    context: Context,
    url: String,
    cacheKey: String,
    userAgent: String? = null,
    autoPlay: Boolean = false,
    frameSize: FrameSize? = null,
    cache: Boolean = false,
    analytics: Boolean = false,
): PlayerBuilder {
    return ExoPlayerBuilder(context)
        .setUrl(url)
        .setCacheKey(cacheKey)
        .setUserAgent(userAgent)
        .setAutoPlay(autoPlay)
        .setFrameSize(frameSize)
        .withCache(cache)
        .withAnalytics(analytics)
}
