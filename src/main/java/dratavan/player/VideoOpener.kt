/*
 * Entry points for opening a video in a player. openVideo takes the full option set, and its
 * default body does nothing unless overridden. openPlayer is a shortcut that fills a few of those
 * options and forwards to openVideo.
 */
package dratavan.player

import android.content.Context
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.api.ad.AdsDataProvider

interface VideoOpener {
    /**
     * Defaults: startTime is -1, controls are shown, and playback is not muted, looped,
     * autoplaying or cached. Every other option is null.
     */
    fun openVideo(
        context: Context,
        video: VideoFile,
        trackCode: String? = null,
        adsProvider: AdsDataProvider? = null,
        referrer: String? = null,
        startForResult: Any? = null,
        isMuted: Boolean = false,
        onClose: ((Any) -> Unit)? = null,
        position: Int? = null,
        section: String? = null,
        showControls: Boolean = true,
        isLooped: Boolean = false,
        isAutoPlay: Boolean = false,
        isCached: Boolean = false,
        startTime: Long = -1L,
        searchStatsLoggingInfo: SearchStatsLoggingInfo? = null
    ) {
    }

    /** The video's player: [openVideo] with the screen's [ref] as its section and [statContext] as the referrer. */
    fun openPlayer(context: Context, video: VideoFile, ref: String?, adsProvider: AdsDataProvider?, statContext: String? = null) {
        // Every option not passed here keeps its openVideo default, so a player opened this way is
        // unmuted, shows controls and has a startTime of -1.
        openVideo(context, video, adsProvider = adsProvider, referrer = statContext, section = ref)
    }
}
