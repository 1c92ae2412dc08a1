package com.vk.bridges

import app.video.ui.VideoDownloadManager
import app.video.ui.VideoOpener
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import dratavan.player.FeatureFlags
import one.video.cache.VideoCacheManager

/**
 * The video settings the player code reads (blocked url kinds, live and on-demand allowances,
 * autoplay, restrictions, offline copies). The Application sets the provider; reading the service
 * before that throws.
 */
object VideoProviderHolder {

    private var provider: Lazy<VideoProvider>? = null

    fun setProvider(provider: Lazy<VideoProvider>) {
        this.provider = provider
    }

    fun getService(): VideoProvider = provider!!.value

    val instance: VideoProvider get() = getService()
}

interface VideoProvider {

    fun settings(): Settings

    fun autoplayConfig(): FeatureFlags

    fun isAutoplayBlocked(file: VideoFile): Boolean

    fun features(): FeatureFlags

    fun restrictions(): Restrictions

    /** A clip is a short vertical video. */
    fun isClip(file: VideoFile): Boolean

    /** The downloaded copies of videos. */
    fun getOfflineVideos(): VideoDownloadManager

    /** Opens videos and video dialogs (the companion video of an ad, ...). */
    fun getVideoOpener(): VideoOpener

    /** Where the player's media come from. */
    val provider: Media

    interface Media {
        /** The video cache; null where videos are not cached. */
        val cache: VideoCacheManager?
    }

    interface Settings {
        /** The url kinds that must not be played. */
        fun blockedUrls(): Collection<VideoUrl>
        fun isLiveAllowed(): Boolean
        fun isOnDemandAllowed(): Boolean
        fun isEnabled(): Boolean
    }

    fun interface Restrictions {
        fun isAllowed(file: VideoFile): Boolean
    }
}
