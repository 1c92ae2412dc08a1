package bridges

import app.video.ui.VideoDownloadManager
import app.video.ui.VideoOpener
import com.vk.bridges.VideoProvider
import com.vk.dto.common.ClipVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import dratavan.player.FeatureFlags
import di.Registry
import one.video.cache.VideoCacheManager

/**
 * The TV app's video settings: every url kind may be played, lives and on-demand streams are
 * allowed, autoplay is on, a video the API marks as restricted is held back, and there are no
 * downloaded copies on a TV.
 */
class VideoProviderBridge : VideoProvider {

    private val settings = object : VideoProvider.Settings {
        override fun blockedUrls(): Collection<VideoUrl> = emptyList()
        override fun isLiveAllowed(): Boolean = true
        override fun isOnDemandAllowed(): Boolean = true
        override fun isEnabled(): Boolean = false
    }

    private val autoplay = object : FeatureFlags {
        override fun isEnabled(): Boolean = true
    }

    private val features = object : FeatureFlags {
        override fun isEnabled(): Boolean = false
    }

    private val offlineVideos = object : VideoDownloadManager {
        override val isEnabled: Boolean = false
    }

    override fun settings(): VideoProvider.Settings = settings

    override fun autoplayConfig(): FeatureFlags = autoplay

    override fun isAutoplayBlocked(file: VideoFile): Boolean = file.isContentRestricted

    override fun features(): FeatureFlags = features

    override fun restrictions(): VideoProvider.Restrictions = VideoProvider.Restrictions { !it.isContentRestricted }

    override fun isClip(file: VideoFile): Boolean = file is ClipVideoFile || file.isClip

    override fun getOfflineVideos(): VideoDownloadManager = offlineVideos

    /** The TV opens no phone video dialogs: every opener call keeps its default, which does nothing. */
    override fun getVideoOpener(): VideoOpener = videoOpener

    private val videoOpener = object : VideoOpener {}

    /** The player's video cache, the one PlayerModule registers. */
    override val provider = object : VideoProvider.Media {
        override val cache: VideoCacheManager? get() = Registry.videoCacheManager()
    }
}
