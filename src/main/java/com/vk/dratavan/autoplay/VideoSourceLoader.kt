/*
 * Builds the player source for a VideoFile and wraps it in a Result. Invocation runs loadVideo,
 * which first checks offline availability and resolves the quality, then creates a media source.
 * The outcome is a restriction failure, a copy of the existing player source with refreshed
 * fields, a new UrlVideoSource built from the media source, or a BadVideoFileException. Helpers
 * supply the cache id, stat pixels, cast info and resume position. They share one lazily read
 * ClipsCacheSettings per instance.
 */
package com.vk.dratavan.autoplay

import video.cache.CacheConfig
import clipscache.ClipsCacheSettings
import com.vk.bridges.VideoProviderHolder
import com.vk.core.extensions.StringExtensions
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.StatPixel
import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.VideoUrlSelector
import com.vk.dratavan.cast.CastUtils
import com.vk.dratavan.exceptions.BadVideoFileException
import com.vk.dratavan.exceptions.RestrictedVideoFileException
import com.vk.dratavan.isLiveEnabled
import com.vk.media.player.video.UrlVideoSource
import com.vk.mediastore.media.VideoCacheIdImpl
import com.vk.mediastore.storage.ClipsVideoStorage
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.analyticsName
import com.vk.toggle.Features
import com.vk.toggle.ToggleConfigs
import com.vk.toggle.features.StoriesFeatures
import com.vk.toggle.features.VideoFeatures
import one.video.offline.DownloadInfo
import one.video.pixels.model.PixelParam
import pixels.BasicPixel
import pixels.ParamsPixel
import tracking.Pixel
import pixels.UrlPixel
import videosource.VideoSource
import videocache.ClipCacheGate
import java.util.concurrent.TimeUnit
import kotlin.math.floor

/**
 * Implements a no-argument function type, so an instance can be handed over as a loader and
 * invoked later. Unless passed in, statRef gets a fresh random id for each instance.
 */
internal class VideoSourceLoader(private val videoFile: VideoFile, private val player: UrlVideoSource?, private val sourceQuality: Int, private val autoPlay: Boolean, private val isLooped: Boolean, private val screenName: String, private val statRef: String = VideoHelper.generateRandomId(), private val isPreview: Boolean = false, private val isMuted: Boolean = false) : () -> Result<UrlVideoSource> {

    /**
     * Read on first use and reused afterwards, so later changes to the settings are not seen by
     * this instance.
     */
    private val cacheLazy = lazy { ClipsCacheSettings.get() }

    override fun invoke(): Result<UrlVideoSource> = loadVideo()

    /**
     * Keeps the requested quality only when it is not -1, resolves to a URL, and the player's
     * video type is unchanged. Because isTypeChanged is true when there is no player, a null
     * player always takes the selector path.
     */
    private fun resolveSourceQuality(sourceQuality: Int, videoFile: VideoFile, isOffline: Boolean): Int {
        return when {
            sourceQuality != -1 && VideoSourceResolver.resolveUrl(videoFile, sourceQuality) != null && !isTypeChanged() -> {
                sourceQuality
            }
            else -> {
                // Forces the cached path for short public, non-external, non-interactive videos
                // when the toggle is on. For example, a 20-second video under a 30-second
                // threshold qualifies.
                val forceMp4 = videoFile.isExternal().not() && videoFile.isInteractive().not() && videoFile.isPrivate().not()
                        && VideoFeatures.VIDEO_MP4_FOR_SHORT_VIDEOS.isEnabled() && videoFile.duration < ToggleConfigs.videoUseMP4ForShortVideosConfig.shortVideoDurationThreshold
                val fromCache = videoFile.isVideoMessage || forceMp4
                VideoUrlSelector.resolvePlaybackCode(AppContextHolder.context, videoFile, fromCache, isOffline)
            }
        }
    }

    /**
     * The first matching branch wins, so a promo that is also live gets 4 and a preloaded clip
     * gets 0. The result is compared with the player's videoType in isTypeChanged.
     */
    private fun getVideoType(videoFile: VideoFile) = when {
        videoFile.isPromo -> 4
        videoFile.isPreloaded -> 0
        videoFile.isLive() -> 2
        videoFile.isVideoMessage -> 5
        VideoProviderHolder.getService().isClip(videoFile) -> 3
        videoFile.isStory() -> 7
        else -> 1
    }

    /**
     * The media source is created before the restriction check, but a restricted file fails first
     * regardless of it.
     */
    private fun loadVideo(): Result<UrlVideoSource> {
        val isOffline = isOfflineAvailable(videoFile, screenName)
        val sourceVideoQuality = resolveSourceQuality(sourceQuality, videoFile, isOffline)
        val mediaSource = VideoSourceResolver.createMediaSource(videoFile, sourceVideoQuality, videoFile.isInteractive())
        return when {
            isRestricted(videoFile) -> {
                Result.failure(RestrictedVideoFileException(videoFile))
            }
            player != null && !isTypeChanged() -> {
                // Reuses the existing player source and overrides only these fields. An empty
                // referrer falls back to the screen name.
                val sourceInfo = player.copy(source = getSourceKey(videoFile), sourceName = StringExtensions.nullIfEmpty(videoFile.referrer) ?: screenName, sourceVideoQuality = sourceVideoQuality, screenName = screenName, startTimeFast = getResumePosition(videoFile, isOffline), isClipCacheable = isClipCacheable(videoFile) || isOffline, videoCacheId = getVideoCacheId(videoFile))
                Result.success(sourceInfo)
            }
            mediaSource != null -> {
                val sourceInfo = buildPlayerConfig(mediaSource, isOffline, sourceVideoQuality)
                Result.success(sourceInfo)
            }
            else -> Result.failure(BadVideoFileException(videoFile, "sourceVideoQuality=$sourceVideoQuality $sourceQuality"))
        }
    }

    /**
     * A missing restriction counts as playable; only an explicit canPlay() of false blocks.
     */
    private fun isRestricted(videoFile: VideoFile) = videoFile.isBlocked || videoFile.restriction?.canPlay() == false

    /**
     * Video messages count as messages only while the IM video messages feature is on. Otherwise
     * they fall through to the later cache checks.
     */
    private fun isMessageVideo(videoFile: VideoFile) = videoFile.isVideoMessage && Features.Type.FEATURE_IM_VIDEO_MESSAGES.isEnabled()

    /**
     * With no player the type counts as changed, which prevents both quality reuse and player
     * copying.
     */
    private fun isTypeChanged() = player?.let {
        getVideoType(videoFile) != it.videoType
    } ?: true

    /**
     * A downloaded video plays offline on the offline screen, or anywhere when the OFFLINE_SOURCE
     * feature is off.
     */
    private fun isOfflineAvailable(videoFile: VideoFile, screenName: String) = VideoProviderHolder.getService().getOfflineVideos().isDownloaded(videoFile) && ((screenName == MobileOfficialAppsCoreNavStat.EventScreen.OFFLINE.analyticsName) || VideoFeatures.OFFLINE_SOURCE.isEnabled().not())

    /**
     * Live and downloaded videos are kept out of the general video cache.
     */
    private fun isVideoCacheable(videoFile: VideoFile) = CacheConfig.isVersioned && !videoFile.isLive() && !VideoProviderHolder.getService().getOfflineVideos().isDownloaded(videoFile)

    private fun isStoryCacheable(videoFile: VideoFile) = StoriesFeatures.STORY_VIDEO_CACHE.isEnabled() && !videoFile.isPromo && ClipCacheGate.isReady()

    /**
     * Preloaded videos are cacheable even when they are not clips.
     */
    private fun isClipCacheable(videoFile: VideoFile) = (VideoProviderHolder.getService().isClip(videoFile) && (ClipsVideoStorage.isEnabled() || getCacheStorage().isClipsCacheEnabled())) || videoFile.isPreloaded

    private fun getCacheStorage() = cacheLazy.value

    /**
     * Private videos never expose their source key.
     */
    private fun getSourceKey(videoFile: VideoFile): String? {
        return if (videoFile.isPrivate()) null else videoFile.sourceKey
    }

    private fun buildPlayerConfig(input: VideoSource, isOffline: Boolean, sourceQuality: Int): UrlVideoSource {
        // Looks up the URL info for the chosen URI. If none matches, the progressive and mp4 flags
        // below are false.
        val sourceInfo = videoFile.urlInfos.findByUrl(input.uri.toString())
        // Interactive videos carry their start video as an owner-qualified string id; otherwise
        // this stays null.
        val description = videoFile.interactiveInfo?.getStartVideoId()?.let { VideoFile.buildStringId(videoFile.ownerId, it.toInt()) }
        return UrlVideoSource(videoFile.getStringId(), videoFile.videoId, videoFile.ownerId.value, videoFile.accessKey, input, videoFile.title, getSourceKey(videoFile), StringExtensions.nullIfEmpty(videoFile.referrer)
                ?: screenName, sourceQuality, videoFile.duration, videoFile.width, videoFile.height, getVideoType(videoFile), autoPlay, isClipCacheable(videoFile) || isOffline, isLooped, screenName, getResumePosition(videoFile, isOffline), sourceInfo?.isProgressive() == true, sourceInfo?.isMp4() == true, videoFile.trackCode, videoFile.aspectRatio, getStatPixels(videoFile), getCastInfo(videoFile), getVideoCacheId(videoFile), videoFile.isLiveEnabled, isPreview, statRef, description)
    }

    /**
     * Flattens every play log into one list, mapping each video event type to a numeric code. Ad
     * and Other types are dropped.
     */
    private fun getStatPixels(videoFile: VideoFile): List<Pixel> {
        val statPixels = mutableListOf<Pixel>()
        videoFile.getPixelsByType()?.values?.forEach { pixelsPlayLog ->
            statPixels.addAll(pixelsPlayLog.mapNotNull {
                val event = when (it.getType()) {
                    is StatPixel.Type.Video.Start -> 1
                    is StatPixel.Type.Video.Impression -> 0
                    is StatPixel.Type.Video.ThirdQuartile -> 4
                    is StatPixel.Type.Video.Midpoint -> 3
                    is StatPixel.Type.Video.Complete -> 5
                    is StatPixel.Type.Video.Pause -> 6
                    is StatPixel.Type.Video.FirstQuartile -> 2
                    is StatPixel.Type.Video.Resume -> 7
                    is StatPixel.Type.Ad,
                    is StatPixel.Type.Other -> null
                }
                when {
                    // Basic takes precedence, so a basic pixel that has params becomes a
                    // BasicPixel and its params are dropped.
                    event != null && it.isBasic() -> BasicPixel(listOf(it.getUrl()), event)
                    event != null && it.getParams().isNotEmpty() -> ParamsPixel(listOf(it.getUrl()), event, it.getParams().map { PixelParam(it.key, it.value) })
                    event != null -> UrlPixel(listOf(it.getUrl()), event)
                    else -> null
                }
            })
        }
        return statPixels
    }

    /**
     * Clips get no cast media info.
     */
    private fun getCastInfo(videoFile: VideoFile) = if (VideoProviderHolder.getService().isClip(videoFile)) null else CastUtils.createMediaInfo(videoFile)

    /**
     * Clips are checked first, so a clip with clip caching off gets null even if the general video
     * rules would allow VIDEOS. Stories likewise get only STORY or null.
     */
    private fun getVideoCacheId(videoFile: VideoFile) = when {
        VideoProviderHolder.getService().isClip(videoFile) -> {
            if (getCacheStorage().isClipsCacheEnabled() || (ClipsVideoStorage.isEnabled() && ClipsVideoStorage.isCacheEnabled())) {
                VideoCacheIdImpl.CLIPS
            } else {
                null
            }
        }
        isMessageVideo(videoFile) -> {
            VideoCacheIdImpl.MESSAGES
        }
        videoFile.isStory() -> {
            if (isStoryCacheable(videoFile)) VideoCacheIdImpl.STORY else null
        }
        isVideoCacheable(videoFile) -> {
            VideoCacheIdImpl.VIDEOS
        }
        else -> null
    }

    /**
     * Returns the consumed start time, reset to 0 for partly downloaded offline videos when the
     * start lies too close to the downloaded edge.
     */
    private fun getResumePosition(videoFile: VideoFile, isOffline: Boolean): Long {
        val duration = TimeUnit.SECONDS.toMillis(videoFile.duration.toLong())
        var startTimeFast = VideoSourceResolver.consumeStartTime(videoFile)
        if (isOffline) {
            VideoProviderHolder.getService().getOfflineVideos().getDownloadInfo(videoFile)?.let { download ->
                val percent = duration * (download.percentDownloaded / 100.0F)
                val positionFrom = floor(percent.toDouble()).toFloat().toLong() - 5000L
                // Completed downloads, or a disabled OFFLINE_SOURCE feature, leave the start time
                // untouched.
                val offline = if (download.state != DownloadInfo.State.STATE_COMPLETED && VideoFeatures.OFFLINE_SOURCE.isEnabled()) download else null
                // Start over when the saved position is near or past the downloaded part
                if (offline != null && startTimeFast >= positionFrom) {
                    startTimeFast = 0L
                }
            }
        }
        return startTimeFast
    }
}
