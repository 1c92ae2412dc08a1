/*
 * Every property delegates to a defaults object that reports unavailable, no priority, not offline
 * and an empty URL set. An implementation overrides only the values it actually knows.
 */
package app.video.ui

import com.vk.dto.common.VideoUrl

interface VideoUrlProvider {
    val isAvailable: Boolean
        get() = VideoUrlProviderDefaults.isAvailable(this)

    /**
     * Nullable, so the default null stays distinct from an explicit priority of 0.
     */
    val priority: Int?
        get() = VideoUrlProviderDefaults.getPriority(this)

    val isOffline: Boolean
        get() = VideoUrlProviderDefaults.isOffline(this)

    val videoUrls: Set<VideoUrl>
        get() = VideoUrlProviderDefaults.getVideoUrls(this)

    object VideoUrlProviderDefaults {
        fun getVideoUrls(_this: VideoUrlProvider): Set<VideoUrl> = emptySet()
        fun getPriority(_this: VideoUrlProvider): Int? = null
        fun isOffline(_this: VideoUrlProvider): Boolean = false
        fun isAvailable(_this: VideoUrlProvider): Boolean = false
    }
}
