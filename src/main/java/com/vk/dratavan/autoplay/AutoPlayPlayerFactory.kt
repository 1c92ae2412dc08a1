/*
 * Builds the PlayerVideoSource for a VideoFile each time the factory is invoked as a function,
 * returning it wrapped in a Result. An invocation resolves the quality, picks a URL for it, fails
 * with a restricted or bad-file exception, and then either builds a new source from the file's
 * fields or copies the given player. The helpers compute the start position, cache id, source
 * type, preload flag, ad info and stat pixel events. The start position can use up the file's
 * pending seek, so invoking the factory more than once may return different start positions.
 */
package com.vk.dratavan.autoplay

import player.AdInfo
import com.vk.bridges.AccountSettingsHolder
import com.vk.bridges.getVideoBridge
import com.vk.core.extensions.nullIfEmpty
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.StatPixel
import com.vk.dto.common.VideoFile
import com.vk.dratavan.exceptions.BadVideoFileException
import com.vk.dratavan.exceptions.RestrictedVideoFileException
import com.vk.mediastore.media.VideoCacheIdImpl
import com.vk.mediastore.storage.ClipsVideoStorage
import com.vk.media.player.video.PlayerVideoSource
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import one.video.pixels.model.PixelParam
import pixelevents.FlaggedPixelEvent
import pixelevents.ParamsPixelEvent
import pixelevents.PixelEvent
import pixelevents.SimplePixelEvent
import video.VideoSourceUtils
import video.quality.VideoQualityResolver
import video.quality.VideoToggleCheck
import video.source.VideoSourceResolver
import java.util.concurrent.TimeUnit

/**
 * Builds [PlayerVideoSource] instances.
 * Captures [player] and [videoFile]
 * for lazy creation.
 */
class AutoPlayPlayerFactory(
    @JvmField val videoFile: VideoFile,
    @JvmField val player: PlayerVideoSource?,
    @JvmField val autoPlayConfig: VideoAutoPlay.AutoPlayParams,
    @JvmField val startPositionMs: Long,
    @JvmField val muted: Boolean,
    @JvmField val skipIntro: Boolean,
    @JvmField val referer: String?,
) : () -> Result<PlayerVideoSource> {

    /**
     * Read once, when the factory is built, from the feature's JSON value. It is 0 when the
     * feature is missing or disabled, or when parsing gives null. resolveStartPosition subtracts
     * it from a restored position.
     */
    @JvmField
    val startOffsetMs: Long = FeatureToggles.getFeature(
        Features.Type.FEATURE_VIDEO_START_POSITION_OFFSET
    )
        ?.takeIf { it.isEnabled }
        ?.parseValueJson()
        ?.optLong("autoplay_start_offset_ms")
        ?: 0L

    /**
     * Quality is resolved before any checks because pickVideoUrl needs it to choose the URL.
     */
    override operator fun invoke(): Result<PlayerVideoSource> {
        val resolvedQuality = resolveQuality(autoPlayConfig, videoFile)
        val resolvedUrl = AutoPlayHelper.pickVideoUrl(videoFile, resolvedQuality)

        // Runs before the URL null check, so a restricted file with no URL fails as restricted. A
        // null restriction does not block playback.
        if (videoFile.isRestricted || videoFile.restriction?.canPlay() == false) {
            return Result.failure(RestrictedVideoFileException(videoFile))
        }

        // No URL for the chosen quality: the video cannot be played.
        if (resolvedUrl == null) {
            return Result.failure(BadVideoFileException(videoFile))
        }

        // First creation builds a full source with urls/title/stats/muted/quality/skip_intro/referer/
        // start_position from the params visible at the time of the call.
        // When [player] != null it is copied with the updated quality, preload flag and start position.
        val currentPlayer = player
        if (currentPlayer == null) {
            val title = videoFile.title
            val video = videoFile
            val source = VideoSourceResolver(videoFile).buildHlsSource(videoFile)
            val ownerId = video.ownerId
            val videoId = video.videoId()
            val actionBlock = video.actionBlock.value
            val actionId = video.actionId
            val actionHash = video.actionHash
            val duration = video.duration
            val width = video.width
            val height = video.height
            val type = player?.sourceType ?: resolveSourceType(video)
            // Falls back to referer when the file's appId is null or empty.
            val appId = video.appId.nullIfEmpty() ?: referer
            val appName = video.appName
            val needsPreload = needsPreload(video)
            val stat = video.stat
            val events = buildStatPixels(video)
            val adInfo = getAdInfo(video)
            // Matches the chosen URL against both the primary and the fallback URL, so a fallback
            // HLS or DASH URL is still flagged. Both flags are false for any other URL.
            val isHls = (resolvedUrl == video.hlsUrl) or (resolvedUrl == video.hlsFallbackUrl)
            val isDash = (resolvedUrl == video.dashUrl) or (resolvedUrl == video.dashFallbackUrl)
            val id = getCacheId(video)
            return Result.success(
                PlayerVideoSource(
                    videoId,
                    actionId,
                    actionBlock,
                    actionHash,
                    resolvedUrl,
                    title,
                    source,
                    ownerId,
                    appId,
                    resolvedQuality,
                    duration,
                    width,
                    height,
                    type,
                    muted,
                    needsPreload,
                    skipIntro,
                    referer,
                    resolveStartPosition(videoFile, startPositionMs),
                    isDash,
                    isHls,
                    appName,
                    stat,
                    events,
                    adInfo,
                    id,
                    VideoToggleCheck.isEnabledFor(video)
                )
            )
        }
        // On the copy path only quality, needsPreload and startPositionMs change. The URL and
        // every other field stay as they are in the existing player, even though resolvedUrl was
        // computed above.
        val start = resolveStartPosition(videoFile, startPositionMs)
        return Result.success(
            currentPlayer.copy(
                quality = resolvedQuality,
                needsPreload = needsPreload(videoFile),
                startPositionMs = start,
            )
        )
    }

    /**
     * Cover videos always start at 0. A non-negative startPositionMs is used as it is, so 0 means
     * start from the beginning and only a negative value asks for a restored position. Example:
     * for a 120 s video, 120000 ms, with a cached 30000 and an offset of 2000, the result is
     * 28000. A cached 1000 gives -1000, which is clamped to 0. A cached 120000 equals the duration
     * and gives 0.
     */
    fun resolveStartPosition(
        videoFile: VideoFile,
        startPositionMs: Long
    ): Long {
        if (videoFile.isCover()) return 0
        if (startPositionMs >= 0) return startPositionMs

        // The value comes from isResumeDisabled. When it is true, no position is restored and the
        // result is 0.
        val isBridgeEnabled = getVideoBridge().isResumeDisabled(videoFile)
        if (!isBridgeEnabled) {
            val videoDurationMs = TimeUnit.SECONDS.toMillis(videoFile.duration.toLong())
            return AutoPlayHelper.consumePlaybackPosition(videoFile)
                .takeIf { it != videoDurationMs }
                ?.let { (it - startOffsetMs).coerceIn(0, videoDurationMs) } ?: 0
        }
        return 0
    }

    /**
     * Uses the configured quality only when it is not -1, is not locked, and gives a URL.
     * Otherwise VideoQualityResolver chooses it. pickVideoUrl also returns the file's non-empty
     * fallbackUrl, so any quality passes the URL check when that URL is set.
     */
    fun resolveQuality(
        autoPlayConfig: VideoAutoPlay.AutoPlayParams,
        videoFile: VideoFile
    ): Int {
        return if (autoPlayConfig.quality != -1 &&
            !autoPlayConfig.isQualityLocked &&
            AutoPlayHelper.pickVideoUrl(videoFile, autoPlayConfig.quality) != null
        ) {
            autoPlayConfig.quality
        } else {
            VideoQualityResolver.resolveQuality(AppContextHolder.getAppContext(), videoFile, videoFile.isVideoMessage)
        }
    }

    /**
     * Branch order matters. A clip gets CLIPS or null and never reaches the MESSAGES or VIDEOS
     * checks, even when clip caching is off.
     */
    fun getCacheId(videoFile: VideoFile): VideoCacheIdImpl? {
        return when {
            getVideoBridge().isClip(videoFile) ->
                if (ClipsVideoStorage.isEnabled() && ClipsVideoStorage.isCacheEnabled()) VideoCacheIdImpl.CLIPS else null
            isMessageVideo(videoFile) -> VideoCacheIdImpl.MESSAGES
            isCacheable(videoFile) -> VideoCacheIdImpl.VIDEOS
            else -> null
        }
    }

    /**
     * The first matching branch wins. For example, a clips-feed item that is also downloaded gets
     * 4.
     */
    fun resolveSourceType(videoFile: VideoFile): Int = when {
        videoFile.isClipsFeedItem -> 4
        videoFile.isDownloaded -> 0
        videoFile.isCover() -> 2
        videoFile.isVideoMessage -> 5
        getVideoBridge().isClip(videoFile) -> 3
        else -> 1
    }

    fun isMessageVideo(videoFile: VideoFile): Boolean {
        return videoFile.isVideoMessage && Features.Type.FEATURE_IM_VIDEO_MESSAGES.isEnabled()
    }

    /**
     * All five conditions must hold. A video listed in the account's downloads is never cacheable
     * here.
     */
    fun isCacheable(videoFile: VideoFile): Boolean {
        return FeatureToggles.isToggleEnabled(Features.Type.FEATURE_VIDEO_PLAYBACK_CACHE) &&
                !getVideoBridge().isCacheDisabled(videoFile) &&
                !videoFile.isCover() &&
                !videoFile.isProtected &&
                !AccountSettingsHolder.get().downloads().contains(videoFile.videoId())
    }

    /**
     * True for a clip when clip storage is enabled, or for any video that is in the account's
     * downloads or is marked downloaded.
     */
    fun needsPreload(videoFile: VideoFile): Boolean {
        return (getVideoBridge().isClip(videoFile) && ClipsVideoStorage.isEnabled()) ||
                AccountSettingsHolder.get().downloads().contains(videoFile.videoId()) ||
                videoFile.isDownloaded
    }

    /**
     * Converts the video's stat pixels to the [PixelEvent] list.
     *
     * Lambda/info pixels have no event type - skipped.
     */
    fun buildStatPixels(videoFile: VideoFile): List<PixelEvent> {
        // A file without stat pixels yields an empty list.
        val stat = videoFile.statPixels() ?: return emptyList()

        // Flattens every pixel list stored in the map's values into one list.
        return stat.values.flatMap { pixels ->
            pixels.mapNotNull { stat ->
                val type = when (stat.eventType()) {
                    is StatPixel.Type.Playback.Started -> 1
                    is StatPixel.Type.Playback.Finished -> 0
                    is StatPixel.Type.Playback.Paused -> 4
                    is StatPixel.Type.Playback.Error -> 3
                    is StatPixel.Type.Playback.Resumed -> 5
                    is StatPixel.Type.Playback.Skipped -> 6
                    is StatPixel.Type.Playback.Second -> 2
                    is StatPixel.Type.Playback.Compression -> 7
                    is StatPixel.Type.Lambda -> null
                    is StatPixel.Type.Info -> null
                } ?: return@mapNotNull null

                // The flagged check comes first, so a flagged pixel that also has params becomes a
                // FlaggedPixelEvent and its params are dropped. Each event carries a single URL.
                when {
                    stat.isFlagged() -> FlaggedPixelEvent(listOf(stat.getUrl()), type)
                    stat.params().isNotEmpty() -> {
                        val params = stat.params().map { PixelParam(it.key, it.value) }
                        ParamsPixelEvent(listOf(stat.getUrl()), type, params)
                    }

                    else -> SimplePixelEvent(listOf(stat.getUrl()), type)
                }
            }
        }
    }

    /**
     * Clips never get AdInfo. Every other file gets whatever toCastInfo returns.
     */
    fun getAdInfo(videoFile: VideoFile): AdInfo? {
        return if (getVideoBridge().isClip(videoFile)) null else VideoSourceUtils.toCastInfo(videoFile)
    }
}
