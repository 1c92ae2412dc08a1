/*
 * Collects stateless helpers for video playback and display, held in a single object. The URL
 * getters share one path: each tries its candidate `VideoUrl` types in a fixed order, passes every
 * one through `getValidUrl`, and returns the first string that survives. That check combines two
 * settings: the live and on-demand permissions, and the blocked-url list. The error helpers sort
 * player `ErrorCode` values into disjoint categories, which `getErrorPresentation` turns into
 * message pairs. The counting and formatting helpers build view counts, durations and titles from
 * string resources. The only shared state is `decimalFormat` and the lazily built duration range.
 */
package com.vk.dratavan

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.Range
import com.vk.api.request.core.ApiStrings
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.apps.BuildInfo
import com.vk.core.network.ServerTimeManager
import com.vk.core.preference.Preference
import com.vk.core.util.CountFormatter
import com.vk.core.util.Screen
import com.vk.dto.common.ImageSize
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.dto.common.largestSize
import com.vk.imageloader.ImageScreenSize
import com.vk.dratavan.api.ui.PlaybackState
import com.vk.dratavan.autoplay.VideoSourceLoader
import com.vk.dratavan.pip.VideoPipStateHolder
import com.vk.dratavan.ui.ThumbnailSizeSelector
import com.vk.bridges.VideoProviderHolder
import com.vk.media.player.video.UrlVideoSource
import com.vk.media.player.video.VideoPlayer
import com.vk.metrics.eventtracking.EventTracking
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.EventScreenNames
import com.vk.toggle.features.VideoFeatures
import downloadstate.isDownloading
import downloadstate.isNotStopped
import drawables.ColorStateListResolver
import livebadge.LiveLabelDrawable
import videosource.FileVideoSource
import videosource.VideoSource
import one.video.offline.DownloadInfo
import one.video.player.error.OneVideoPlaybackException.ErrorCode
import playbackerrors.PlaybackErrorStrings
import randoms.RandomInts
import app.time.RelativeTimeFormatter
import videoerrors.VideoErrorStrings
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.random.Random

object VideoHelper {
    /**
     * Keeps one fractional digit and truncates instead of rounding, so 2.59 is shown as "2.5". It
     * is shared by the million and billion formatters and the decimal thousands formatter.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#.#").apply { roundingMode = RoundingMode.DOWN }

    // Maps a numeric player error code to a string resource.
    @JvmStatic
    fun getErrorResId(errorCode: Int, errorDetail: Boolean = false) = when (errorCode) {
        -1 -> ApiStrings.unknownError
        // `errorDetail` only changes the message for code 1. Code 3 and any code not listed fall
        // through to the logging branch.
        1 -> if (errorDetail) StringResources.errorUnspecified else StringResources.errorUnspecifiedWithRetry
        2 -> VideoErrorStrings.loadingError
        4 -> StringResources.errorPosition
        5 -> StringResources.errorAudioTrack
        6 -> StringResources.errorDrm
        7 -> StringResources.errorFormatUnsupported
        8 -> StringResources.errorCapability
        9 -> StringResources.errorFrameProcessing
        10 -> StringResources.errorDecoder
        else -> {
            // An unmapped code is reported to the error logger, and the generic message is still
            // returned, so callers always get a usable resource id.
            EventTracking.ErrorLogger.logError(IllegalArgumentException("Unknown video error code: $errorCode"))
            VideoErrorStrings.unknownError
        }
    }

    @JvmStatic
    fun getHlsUrl(file: VideoFile?): String? {
        return file?.run {
            // The order is the preference order: a plain HLS url wins over on-demand and live
            // variants when several are present and valid.
            listOf(VideoUrl.HLS_URL, VideoUrl.HLS_ONDEMAND_URL, VideoUrl.HLS_LIVE, VideoUrl.HLS_ONDEMAND_LIVE_URL).firstNotNullOfOrNull { url ->
                getValidUrl(this, url)
            }
        }
    }

    @JvmStatic
    fun getUrlByType(file: VideoFile?, type: Int): String? {
        return file?.run {
            // Every `VideoUrl` with a matching type id is a candidate, in enum declaration order.
            // `fromPlayerregistry` is false, so the live and on-demand permission settings always
            // apply here.
            VideoUrl.values().filter { it.getTypeId() == type }.firstNotNullOfOrNull { url ->
                getValidUrl(this, url, fromPlayerregistry = false)
            }
        }
    }

    @JvmStatic
    fun getOkmpRtmpUrl(videoFile: VideoFile?): String? {
        return videoFile?.run {
            getValidUrl(this, VideoUrl.OKMP_URL)?.takeIf { it.startsWith("rtmp://", true) }
        }
    }

    @JvmStatic
    fun getErrorPresentation(errorCode: ErrorCode, fromClient: Boolean = false) = when {
        // Checks run top to bottom and the first match wins. An unlisted code, including null,
        // gets the default playback message.
        isCapabilityError(errorCode) -> ErrorPresentation(StringResources.errorCapability, StringResources.errorDetails)
        isDrmError(errorCode) -> ErrorPresentation(StringResources.errorDrm, StringResources.errorDetails)
        isDecodingFormatUnsupported(errorCode) -> ErrorPresentation(
            StringResources.errorFormatUnsupported, StringResources.errorDetails
        )
        isDecoderError(errorCode) -> ErrorPresentation(StringResources.errorDecoder, StringResources.errorDetails)
        // Network codes only get the retry-oriented network message when `fromClient` is true;
        // otherwise they show the generic unknown-error text.
        isNetworkError(errorCode) -> if (fromClient) ErrorPresentation(
            StringResources.errorNetwork, StringResources.errorNetworkRetry
        ) else ErrorPresentation(ApiStrings.unknownError, StringResources.errorDetails)
        isLoadError(errorCode) -> ErrorPresentation(VideoErrorStrings.loadingError, StringResources.errorDetails)
        else -> ErrorPresentation(PlaybackErrorStrings.defaultError, StringResources.errorDetails)
    }

    @JvmStatic
    fun getRtmpUrl(file: VideoFile?): String? {
        return file?.run {
            getValidUrl(this, VideoUrl.RTMP_URL)?.takeIf { it.startsWith("rtmp://", true) }
        }
    }

    @JvmStatic
    fun getExternalUrl(file: VideoFile?): String? {
        // The external url is returned only when the file reports itself as external; for any
        // other file, or null, the result is null.
        return file.takeIf { it?.isExternal() == true }?.urls?.getUrl(VideoUrl.EXTERNAL_URL)
    }

    @JvmStatic
    fun isUrlBlocked(videoUrl: VideoUrl): Boolean {
        // Returns true when the url type is absent from the service's blocked list. `getValidUrl`
        // rejects a url when this returns false.
        return videoUrl !in VideoProviderHolder.getService().settings().blockedUrls()
    }

    @JvmStatic
    fun isDecoderError(errorCode: ErrorCode?): Boolean {
        return when (errorCode) {
            ErrorCode.DECODING_FAILED,
            ErrorCode.DECODER_QUERY_FAILED,
            ErrorCode.DECODER_INIT_FAILED,
            ErrorCode.AUDIO_TRACK_INIT_FAILED,
            -> true
            else -> false
        }
    }

    @JvmStatic
    fun isDecodingFormatUnsupported(errorCode: ErrorCode?): Boolean {
        return when (errorCode) {
            ErrorCode.DECODING_FORMAT_UNSUPPORTED -> true
            else -> false
        }
    }

    @JvmStatic
    fun isNetworkError(errorCode: ErrorCode?): Boolean {
        return when (errorCode) {
            ErrorCode.REMOTE_ERROR,
            ErrorCode.BEHIND_LIVE_WINDOW,
            ErrorCode.TIMEOUT,
            ErrorCode.FAILED_RUNTIME_CHECK,
            ErrorCode.IO_UNSPECIFIED,
            ErrorCode.IO_NETWORK_CONNECTION_FAILED,
            -> true
            else -> false
        }
    }

    @JvmStatic
    fun isDrmError(errorCode: ErrorCode?): Boolean {
        return when (errorCode) {
            ErrorCode.DRM_UNSPECIFIED,
            ErrorCode.DRM_CONTENT_ERROR,
            ErrorCode.DRM_LICENSE_ACQUISITION_FAILED,
            ErrorCode.DRM_DISALLOWED_OPERATION,
            ErrorCode.DRM_SYSTEM_ERROR,
            ErrorCode.DRM_DEVICE_REVOKED,
            ErrorCode.DRM_LICENSE_EXPIRED,
            -> true
            else -> false
        }
    }

    @JvmStatic
    fun isLoadError(errorCode: ErrorCode?): Boolean {
        return when (errorCode) {
            ErrorCode.IO_NETWORK_CONNECTION_TIMEOUT,
            ErrorCode.IO_INVALID_HTTP_CONTENT_TYPE,
            ErrorCode.IO_BAD_HTTP_STATUS,
            ErrorCode.IO_FILE_NOT_FOUND,
            ErrorCode.PARSING_MANIFEST_MALFORMED,
            ErrorCode.PARSING_CONTAINER_UNSUPPORTED,
            ErrorCode.PARSING_MANIFEST_UNSUPPORTED,
            ErrorCode.PARSING_CONTAINER_MALFORMED,
            -> true
            else -> false
        }
    }

    @JvmStatic
    fun isCapabilityError(errorCode: ErrorCode?): Boolean {
        return when (errorCode) {
            ErrorCode.DECODING_FORMAT_EXCEEDS_CAPABILITIES, ErrorCode.DRM_SCHEME_UNSUPPORTED -> true
            else -> false
        }
    }

    @JvmStatic
    fun isAutoplayAllowed(videoFile: VideoFile): Boolean {
        val video = VideoProviderHolder.getService()
        // Autoplay requires all of these: the feature is enabled, the service does not block this
        // file, the restriction is null or empty, the file is not live, the build does not
        // restrict autoplay, and there is no DRM.
        return video.autoplayConfig().isEnabled() && !video.isAutoplayBlocked(videoFile)
        && (videoFile.restriction?.isEmpty() ?: true) && !videoFile.isLive() && !BuildInfo.isAutoplayRestricted()
        && !videoFile.isDrmProtected()
    }

    @JvmStatic
    fun isPipAvailable(context: Context): Boolean {
        // `&&` binds tighter than `||`, so a forced build always allows PiP. Otherwise PiP needs
        // both no visible PiP window and device support.
        return BuildInfo.isPipForced() || !VideoPipStateHolder.isPipShown
                && Screen.isPipSupported(context)
    }

    @JvmStatic
    fun shouldShowTooltip(videoId: String?): Boolean {
        // A null id always shows the tooltip, since there is no key to remember it by.
        return videoId == null || !Preference.getBoolean("video_tooltip_prefs", videoId)
    }

    @JvmStatic
    fun markTooltipShown(videoId: String) {
        // Reads first, so the preference is written only once per video id.
        if (!Preference.getBoolean("video_tooltip_prefs", videoId)) {
            Preference.putBoolean("video_tooltip_prefs", videoId, true)
        }
    }

    @JvmStatic
    fun createLiveBadge(context: Context): Drawable {
        // Only the horizontal padding goes through `Screen.dp`; the vertical padding and the
        // corner radius of -1 are passed on unchanged.
        return VideoHelper.createLiveBadgeDrawable(
            context,
            badgeHorizontalPadding = 6.toFloat(),
            badgeVerticalPadding = 6.toFloat(),
            -1
        )
    }

    @JvmStatic
    fun createLiveBadgeDrawable(
        context: Context,
        badgeHorizontalPadding: Float,
        badgeVerticalPadding: Float,
        badgeCornerRadius: Int,
        roundedCorners: Boolean = true,
        leftBackgroundColor: Int = VideoDrawableIds.roundedLiveBackground,
        rightBackgroundColor: Int = VideoDrawableIds.squareLiveBackground,
    ): Drawable {
        // Only one background is used. `roundedCorners` picks between the two color resources, and
        // the other is ignored.
        val leftDrawable = if (roundedCorners) {
            ColorStateListResolver.resolve(context, leftBackgroundColor)
        } else {
            ColorStateListResolver.resolve(context, rightBackgroundColor)
        }
        val rightDrawable = LiveLabelDrawable(
            context.resources,
            "LIVE",
            Screen.dp(badgeHorizontalPadding),
            badgeVerticalPadding,
            badgeCornerRadius
        )
        // `LayerDrawable` draws in array order, so the label is painted over the background.
        val drawable = LayerDrawable(arrayOf(leftDrawable, rightDrawable))
        return drawable
    }

    @JvmStatic
    fun getDownloadState(downloadInfo: DownloadInfo?): PlaybackState {
        return when (downloadInfo?.state) {
            // A removal in progress and a missing download both show as loading.
            DownloadInfo.State.STATE_REMOVING,
            null,
            -> PlaybackState.LoadingState
            DownloadInfo.State.STATE_COMPLETED -> PlaybackState.CompletedState
            DownloadInfo.State.STATE_FAILED -> PlaybackState.ErrorState
            else -> if (downloadInfo.percentDownloaded > 0f) {
                // The percentage is rounded up, so 42.1 becomes 43. A positive but tiny value such
                // as 0.2 shows as 1 rather than idle.
                PlaybackState.Progress(
                    ceil(downloadInfo.percentDownloaded).toInt(),
                    downloadInfo.state
                        .isDownloading(),
                    downloadInfo.state
                        .isNotStopped()
                )
            } else {
                // Reached for any other state with no progress, that is, 0 or below.
                PlaybackState.IdleState
            }
        }
    }

    @JvmStatic
    fun formatDuration(duration: Int): String {
        // A negative duration is clamped to zero and prints as "0:00".
        val durationSeconds = if (duration < 0) 0 else duration
        if (durationSeconds < 3600) {
            // Under an hour the output is minutes and seconds: 125 gives "2:05".
            return String.format("%d:%02d", durationSeconds / 60, durationSeconds % 60)
        }
        // From one hour up the hours are added: 3725 gives "1:02:05". `String.format` uses the
        // default locale here.
        return String.format(
            "%d:%02d:%02d",
            durationSeconds / 3600,
            durationSeconds / 60 % 60,
            durationSeconds % 60
        )
    }

    @JvmStatic
    fun getDashUrl(file: VideoFile?, fromPlayerregistry: Boolean): String? {
        return file?.run {
            // DASH variants are tried in this order. `fromPlayerregistry` set to true skips the
            // live and on-demand permission checks in `isUrlEnabled`.
            listOf(
                VideoUrl.DASH_STREAMS, VideoUrl.DASH_AV1, VideoUrl.DASH_WEBM_URL, VideoUrl.DASH_URL,
                VideoUrl.DASH_ONDEMAND_URL, VideoUrl.DASH_LIVE_ON_DEMAND_URL
            )
                .firstNotNullOfOrNull { url ->
                    getValidUrl(this, url, fromPlayerregistry)
                }
        }
    }

    @JvmStatic
    fun getDisplayTitle(context: Context, file: VideoFile): String {
        return buildDisplayTitle(context, file, true)
    }

    @JvmStatic
    fun buildDisplayTitle(context: Context, file: VideoFile, withTitle: Boolean): String {
        // With `withTitle` false the title starts empty, so only the duration can appear.
        var newTitle = if (TextUtils.isEmpty(file.title) || !withTitle) "" else file.title
        if (file.isScheduled()) {
            // Scheduled and live videos replace any title with a fixed label; live text is
            // uppercased with `Locale.ROOT` so the result does not depend on the device locale.
            newTitle = context.getString(StringResources.liveTitle)
        } else if (file.isLive()) {
            newTitle = context.getString(StringResources.uppercaseTitle).uppercase(Locale.ROOT)
        } else {
            // A positive duration is always appended. A zero duration is shown only when there is
            // no title, giving "0:00". A negative duration leaves the title as it is.
            if (file.duration > 0 || newTitle?.isEmpty() == true && file.duration == 0) {
                val formattedDuration = formatDuration(file.duration)
                // For example, title "Cat" with duration 65 gives "Cat · 1:05", and an empty title
                // gives "1:05".
                newTitle = if (TextUtils.isEmpty(newTitle)) {
                    formattedDuration
                } else {
                    "$newTitle · $formattedDuration"
                }
            }
        }
        return newTitle ?: ""
    }

    fun formatCountLabel(count: Int): String {
        // The parameter is shadowed by the formatted string of the same name.
        var count = CountFormatter.format(count, false, false, true)
        if (count.length > 0) {
            // Only the first character is uppercased; the rest of the formatted count is kept as
            // is.
            count = count[0].uppercase(Locale.ROOT) + count.substring(1)
        }
        return count
    }

    fun getViewsLabel(file: VideoFile): String {
        return formatCountLabel(file.views)
    }

    fun getSourceType(refer: String?): Int {
        return when {
            // Exact names are checked before prefixes, so "videos_user" gets 17 rather than
            // falling into a prefix branch. Order also matters among the prefixes: "feed_videos"
            // must come before "feed", which would match it too. A string like "videos_x" matches
            // nothing and gets 2, the same as null.
            refer == "im" -> 1
            refer == "fave" -> 6
            refer == "videos_group" -> 8
            refer == "video" -> 9
            refer == "videos" -> 14
            refer == "videos_user" -> 17
            refer == EventScreenNames.nameOf(MobileOfficialAppsCoreNavStat.EventScreen.MARKET_ITEM) -> 23
            refer == null -> 2
            refer.startsWith("video_") -> 9
            refer.startsWith("club") -> 12
            refer.startsWith("feed_videos") -> 15
            refer.startsWith("feed") -> 13
            refer.startsWith("discover") -> 16
            refer.startsWith("search") -> 4
            refer.startsWith("profile") -> 11
            else -> 2
        }
    }

    fun getStreamLabel(context: Context, isLive: Boolean): String {
        return context.getString(
            if (isLive) {
                StringResources.liveStreamLabel
            } else {
                StringResources.recordedStreamLabel
            }
        )
    }

    /**
     * Measures all ten digit glyphs with the given paint and returns the numeric value of the
     * widest.
     */
    fun getWidestDigit(paint: Paint): Int {
        var maxWidth = 0f
        var widest = 0
        val widths = FloatArray(10)
        val digits = "0123456789"
        paint.getTextWidths(digits, widths)
        for (i in 0..9) {
            val width = widths[i]
            // The strict comparison keeps the first widest digit on ties. If every width is 0 the
            // result is 0.
            if (width > maxWidth) {
                maxWidth = width
                widest = i
            }
        }
        // Subtracting '0' turns the character into its digit value.
        return digits[widest] - '0'
    }

    /**
     * The number is divided as a float: 2_560_000_000 becomes 2.56 and prints as "2.5" in the
     * billions format. Separators follow the default locale.
     */
    fun formatBillions(resources: Resources, number: Long): CharSequence {
        return resources.getString(
            StringResources.billionsFormat,
            decimalFormat.format(number.toFloat() / 1_000_000_000)
        )
    }

    /**
     * The quantity and the format argument are both the number narrowed to Int.
     */
    fun formatPlural(resources: Resources, number: Long, resourceId: Int): CharSequence {
        return resources.getQuantityString(resourceId, number.toInt(), number.toInt())
    }

    /**
     * Picks the unit by size, comparing in float. For example, 12_345 gives decimal thousands
     * "12.3", 345_678 gives whole thousands 345, 2_500_000 gives millions "2.5", and anything from
     * a billion up gives billions. The result is then inserted into `resourceId`.
     */
    fun formatCompactCount(resources: Resources, number: Long, resourceId: Int): CharSequence {
        return resources.getString(
            resourceId,
            when {
                number.toFloat() < 100_000f -> {
                    formatDecimalThousands(resources, number)
                }

                number.toFloat() < 1_000_000f -> {
                    formatWholeThousands(resources, number)
                }

                number.toFloat() < 1_000_000_000f -> {
                    formatMillions(resources, number)
                }

                else -> {
                    formatBillions(resources, number)
                }
            }
        )
    }

    fun formatCount(resources: Resources, number: Long, numberPlural: Int, compactOne: Int): CharSequence {
        // Counts below 1000, negatives included, use the plural resource; larger ones use the
        // compact form.
        return if (number < 1_000) {
            formatPlural(resources, number, numberPlural)
        } else {
            formatCompactCount(resources, number, compactOne)
        }
    }

    fun formatWholeThousands(resources: Resources, number: Long): CharSequence {
        // Integer division drops the remainder: 345_678 gives 345.
        return resources.getString(StringResources.thousandsFormat, number / 1_000)
    }

    fun formatMillions(resources: Resources, number: Long): CharSequence {
        return resources.getString(
            StringResources.millionsFormat,
            decimalFormat.format(number.toFloat() / 1_000_000)
        )
    }

    /**
     * Used below 100_000, so one decimal stays meaningful: 12_345 gives "12.3".
     */
    fun formatDecimalThousands(resources: Resources, number: Long): CharSequence {
        return resources.getString(
            StringResources.decimalThousandsFormat,
            decimalFormat.format(number.toFloat() / 1_000)
        )
    }

    fun formatDurationText(
        context: Context,
        durationMillis: Long,
        pluralStrings: RelativeTimeFormatter.PluralStrings = RelativeTimeFormatter.PluralStrings.DefaultPluralStrings,
        isLive: Boolean = true
    ): CharSequence {
        val str = StringBuffer()
        // The relative-time formatter appends into the buffer. A blank result means there was
        // nothing to print for this duration.
        RelativeTimeFormatter.appendRelativeTime(
            durationMillis, str, pluralStrings
        )
        // With no time text, a generic live or recorded label is shown instead. Live durations are
        // wrapped in the prefix string; recorded ones are returned bare.
        return if (str.isBlank()) {
            VideoHelper.getStreamLabel(context, isLive)
        } else {
            if (isLive) {
                context.getString(StringResources.durationPrefix, str.toString())
            } else {
                str.toString()
            }
        }
    }

    // Random unsigned int rendered in base 36.
    fun generateRandomId(): String {
        // The unsigned value is written as a decimal string and re-parsed as a non-negative
        // `BigInteger`, so the output never has a sign. The largest value, 4294967295, becomes
        // "1z141z3", and zero becomes "0".
        return BigInteger(Integer.toUnsignedString(RandomInts.nextUnsignedInt(Random)), 10)
            .toString(36)
    }

    fun getVideoDurationText(file: VideoFile, context: Context): CharSequence {
        // When the feature is enabled, views are positive and `durationSeconds` equals the view
        // count, the views label is shown instead of a duration.
        if (VideoProviderHolder.getService().features().isEnabled() && file.views > 0 && file.durationSeconds == file.views) {
            return getViewsLabel(file)
        }
        return formatDurationText(context, getDurationMillis(file))
    }

    fun getDurationMillis(file: VideoFile): Long {
        // Multiplying by a Long literal makes the product a Long, so 90 seconds gives 90000.
        return file.durationSeconds * 1000L
    }

    fun isUrlEnabled(urlType: VideoUrl, isAnyAllowed: Boolean): Boolean {
        // `isAnyAllowed` short-circuits both settings checks. Url types that are neither live nor
        // on-demand are always enabled.
        return isAnyAllowed || when {
            urlType.isLive() -> VideoProviderHolder.getService().settings().isLiveAllowed()
            urlType.isOnDemand() -> VideoProviderHolder.getService().settings().isOnDemandAllowed()
            else -> true
        }
    }

    fun getValidUrl(videoFile: VideoFile, urlType: VideoUrl, fromPlayerregistry: Boolean = false): String? {
        // Three gates in order: the url must exist, its type must be permitted by the settings,
        // and its type must not appear in the blocked list. Any failure yields null.
        val url = videoFile.urls.getUrl(urlType) ?: return null
        if (!isUrlEnabled(urlType, fromPlayerregistry)) {
            return null
        }
        if (!isUrlBlocked(urlType)) {
            return null
        }
        return url
    }

    fun isSourceValid(source: VideoSource): Boolean {
        // Local file sources are never valid here. Remote sources are valid only when `isExpired`
        // returns false for their uri.
        return source !is FileVideoSource && !isExpired(source.uri.toString())
    }

    /**
     * Evaluated once, on first access, so the upper bound is fixed at the server time of that
     * moment. The bounds are seconds: 1 up to the server time in milliseconds minus one, converted
     * to seconds.
     */
    private val lazyTimeRange = lazy {
        Range(
            TimeUnit.MILLISECONDS.toSeconds(1_000), TimeUnit.MILLISECONDS.toSeconds(
                ServerTimeManager.currentServerTimeMillis() - 1
            )
        )
    }

    fun shouldShowFastSeekTooltip(): Boolean {
        // Reads a flag that stays false until `markFastSeekTooltipShown` stores true.
        return Preference.getDefaultPrefs().getBoolean("video_fast_seek_tooltip", false)
    }

    // Reads the "expires" value from the url; a url without one counts as true.
    fun isExpired(url: String): Boolean {
        // The parsed number is compared with the server time in milliseconds after subtracting
        // four hours in milliseconds. With a current time of 1_000_000 and an expires value of
        // 20_000_000, the result is 1_000_000 − 5_600_000 < 0, so true. Without an "expires"
        // match, or when the digits do not fit a Long, the early return gives true.
        return ServerTimeManager.currentServerTimeMillis() -
            ((Regex("expires[/=](\\d+)").find(url)?.groupValues?.lastOrNull()?.toLongOrNull() ?: return true) -
                TimeUnit.HOURS.toMillis(4)) < 0
    }

    /**
     * Returns null when there is no wrapper or no underlying player. Otherwise the result is true
     * only for audio tracks with no video tracks.
     */
    fun isPlaybackEmpty(playbackWrapper: VideoPlayer?): Boolean? {
        return playbackWrapper?.getOneVideoPlayer()?.run {
            videoTracks.isEmpty() && audioTracks.isNotEmpty()
        }
    }

    fun isEligibleFile(file: VideoFile?): Boolean {
        // A settings check that returns false disables every file regardless of the checks below.
        if (file == null || VideoProviderHolder.getService().settings().isEnabled() == false) {
            return false
        }

        val isEmbeddable = file.isPrivate().not() && file.isLive().not() && "video" == file.type
        // `isChecked` is true when the file has a non-empty restriction or the restrictions
        // service allows it. Eligibility below needs it to be false.
        val isChecked = file.restriction?.isEmpty() == false || VideoProviderHolder.getService().restrictions().isAllowed(file)
        val isMine: Boolean = file.ownerId == AccountBridgeHolder.getService().getUserId()
        // The duration must lie within `getTimeRange`, whose bounds are fixed at first use.
        val durationAllowed = getTimeRange().contains(file.duration.toLong())

        // Non-short-circuit `and`, so every value above has already been computed; all four
        // conditions must hold.
        return isEmbeddable and isChecked.not() and isMine and durationAllowed
    }

    fun getTimeRange(): Range<Long> = lazyTimeRange.value

    fun createPlayableSource(file: VideoFile, screenName: String): UrlVideoSource? {
        // Builds a muted, non-looping preview source with no player attached. Any failure from the
        // loader becomes null.
        return VideoSourceLoader(
            videoFile = file,
            isPreview = true,
            player = null,
            sourceQuality = -4,
            autoPlay = false,
            screenName = screenName,
            isLooped = false,
            isMuted = true
        ).invoke().getOrNull()
    }

    fun markFastSeekTooltipShown() {
        // `apply()` writes asynchronously, but the in-memory value read by
        // `shouldShowFastSeekTooltip` is updated right away.
        Preference.getDefaultPrefs().edit().putBoolean("video_fast_seek_tooltip", true).apply()
    }

    fun fetchStream(file: VideoFile, sourceQuality: Int): Result<UrlVideoSource?> {
        // Unlike `createPlayableSource`, the `Result` is returned, so callers can inspect the
        // failure. The stream loops, and it uses the caller's quality with an empty screen name.
        return VideoSourceLoader(
            videoFile = file,
            player = null,
            sourceQuality = sourceQuality,
            autoPlay = false,
            screenName = "",
            isLooped = true
        ).invoke()
    }

    /**
     * Type 6, like any unlisted type, maps to "unknown".
     */
    fun getStreamTypeName(stream: UrlVideoSource): String = when (stream.getType()) {
        0 -> "gif"
        1 -> "video"
        2 -> "live"
        3 -> "clip"
        4 -> "cover"
        5 -> "message"
        7 -> "stories"
        else -> "unknown"
    }

    fun getCoverSize(videoFile: VideoFile?): ImageSize? {
        return videoFile?.run {
            // With `REVERT_COVER` enabled, preview thumbnails are preferred and the cover
            // thumbnail is a fallback, with the file's image sizes last. Otherwise the cover is
            // exhausted first, as thumbnail, big size, then largest size, and only then the
            // preview in the same order. A null file gives null.
            when {
                VideoFeatures.REVERT_COVER.isEnabled() ->
                    ThumbnailSizeSelector.findThumbnail(
                        previewImage,
                        0,
                        0,
                        true
                    )
                        ?: ThumbnailSizeSelector.findThumbnail(
                            coverImage,
                            0,
                            0,
                            true
                        )
                        ?: previewImage.findSize(ImageScreenSize.BIG.size)
                        ?: image?.sizes?.largestSize()

                else ->
                    ThumbnailSizeSelector.findThumbnail(
                        coverImage,
                        0,
                        0,
                        true
                    )
                        ?: coverImage.findSize(ImageScreenSize.BIG.size)
                        ?: coverImage.nonEmpty?.sizes?.largestSize()
                        ?: ThumbnailSizeSelector.findThumbnail(
                            previewImage,
                            0,
                            0,
                            true
                        )
                        ?: previewImage.findSize(ImageScreenSize.BIG.size)
                        ?: previewImage.nonEmpty?.sizes?.largestSize()
            }
        }
    }
}
