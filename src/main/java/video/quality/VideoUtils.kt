/*
 * Collects static helpers around a VideoFile: choosing URLs for primary, secondary, per-height,
 * RTMP and live streams, formatting durations, mapping error codes and source strings to integers,
 * and deciding clip autoplay and tip eligibility. The URL pickers prefer verified URLs when the
 * account's video check is on, and otherwise fall back through VP9, plain and verified URLs. The
 * VP9 probe sits behind vp9SupportLazy and is read through isVP9CodecSupported2, which passes
 * vp9ProbeDelegate as the property argument. isUrlExpired uses VideoQualityResolver to pick the
 * URL it inspects, and two preference methods share one tooltip key.
 */
package video.quality

import android.content.Context
import android.text.TextUtils
import app.clips.VideoAsClipExperiment
import com.vk.bridges.AccountSettingsHolder
import com.vk.bridges.CurrentProfileHolder
import com.vk.bridges.getVideoBridge
import com.vk.clips.viewer.api.experiments.models.VideoAsClipType
import com.vk.core.network.ServerTimeManager
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.VideoFile
import com.vk.dratavan.autoplay.AutoPlayHelper
import com.vk.dratavan.autoplay.AutoPlayPlayerFactory
import com.vk.dratavan.autoplay.VideoAutoPlay
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.StatSchemeHelper
import delegate.LazyVarDelegate
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.KProperty
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import one.video.player.exo.ExoPlayerUtils

object VideoUtils {

    /**
     * Keeps at most one decimal and cuts instead of rounding: 1.78 becomes "1.7", and 2.0 becomes
     * "2" because the fractional digit is optional.
     */
    @JvmField
    val ratioFormat = DecimalFormat("#.#").apply { this.roundingMode = RoundingMode.DOWN }

    /**
     * Wraps the ExoPlayerUtils VP9 probe in LazyVarDelegate; within this object it is reached only
     * through isVP9CodecSupported2.
     */
    @JvmField
    val vp9SupportLazy = LazyVarDelegate { ExoPlayerUtils.supportsVp9() }

    /**
     * Negative input counts as zero. Under an hour the format is minutes:seconds, so 125 gives
     * "2:05" and 600 gives "10:00". From 3600 up, hours lead: 3725 gives 3725/3600=1, 3725/60%60=2
     * and 3725%60=5, so "1:02:05".
     */
    @JvmStatic
    fun formatDuration(totalSeconds: Int): String {
        val safeSeconds = if (totalSeconds < 0) 0 else totalSeconds
        return if (safeSeconds < 3600) {
            String.format("%d:%02d", safeSeconds / 60, safeSeconds % 60)
        } else {
            String.format("%d:%02d:%02d", safeSeconds / 3600, safeSeconds / 60 % 60, safeSeconds % 60)
        }
    }

    /**
     * Returns null for a null video. With the video check on and a non-blank verifiedPrimaryUrl,
     * that URL wins outright. Otherwise the order is vp9Url, then vp9FallbackUrl (both only with
     * VP9 streams and device support), then primaryUrl, then verifiedPrimaryUrl, and null if none
     * qualifies.
     */
    @JvmStatic
    fun getPrimaryUrl(videoFile: VideoFile?): String? {
        if (videoFile == null) {
            return null
        } else {
            val verifiedUrl = videoFile.verifiedPrimaryUrl
            val isSafe = AccountSettingsHolder.get().getProvider().isVideoCheckEnabled()
            if (!isSafe || verifiedUrl == null || verifiedUrl.isBlank()) {
                if (videoFile.hasVp9Streams() && VideoUtils.isVP9CodecSupported2()) {
                    val hlsUrl = videoFile.vp9Url
                    if (hlsUrl != null && !hlsUrl.isBlank()) {
                        return videoFile.vp9Url
                    }
                }

                // Reached when vp9Url is blank or VP9 is unusable; the same VP9 test repeats, so a
                // blank vp9Url with VP9 available tries vp9FallbackUrl before the plain chain.
                return if (videoFile.hasVp9Streams() && VideoUtils.isVP9CodecSupported2()) {
                    val url = videoFile.vp9FallbackUrl
                    if (url != null && !url.isBlank()) {
                        videoFile.vp9FallbackUrl
                    } else {
                        var result: String? = null
                        // primaryUrl is tested with TextUtils.isEmpty, so a whitespace-only value
                        // is returned, while the verified URL must be non-blank.
                        if (!TextUtils.isEmpty(videoFile.primaryUrl)) {
                            result = videoFile.primaryUrl
                        } else {
                            val candidate = videoFile.verifiedPrimaryUrl
                            if (candidate != null && !candidate.isBlank()) {
                                result = videoFile.verifiedPrimaryUrl
                            }
                        }
                        result
                    }
                } else {
                    var result: String? = null
                    if (!TextUtils.isEmpty(videoFile.primaryUrl)) {
                        result = videoFile.primaryUrl
                    } else {
                        val candidate = videoFile.verifiedPrimaryUrl
                        if (candidate != null && !candidate.isBlank()) {
                            result = videoFile.verifiedPrimaryUrl
                        }
                    }
                    result
                }
            } else {
                return videoFile.verifiedPrimaryUrl
            }
        }
    }

    /**
     * Uses the same verified-first rule as getPrimaryUrl, with no VP9 step. Otherwise it returns a
     * non-blank secondaryUrl, then a non-blank verifiedSecondaryUrl, then null. Unlike
     * getPrimaryUrl, the plain URL here must be non-blank, not just non-empty.
     */
    @JvmStatic
    fun getSecondaryUrl(videoFile: VideoFile?): String? {
        if (videoFile == null) {
            return null
        } else {
            val verifiedUrl = videoFile.verifiedSecondaryUrl
            val isSafe = AccountSettingsHolder.get().getProvider().isVideoCheckEnabled()
            if (!isSafe || verifiedUrl == null || verifiedUrl.isBlank()) {
                val candidate = videoFile.secondaryUrl
                var result: String?
                if (candidate != null && !candidate.isBlank()) {
                    result = videoFile.secondaryUrl
                } else {
                    val url = videoFile.verifiedSecondaryUrl
                    if (url != null && !url.isBlank()) {
                        result = videoFile.verifiedSecondaryUrl
                    } else {
                        result = null
                    }
                }

                return result
            } else {
                return videoFile.verifiedSecondaryUrl
            }
        }
    }

    /**
     * A null video gives an empty string, while any height outside the seven listed gives null.
     * That includes the negative stream codes from VideoQualityResolver.resolveQuality, so callers
     * see two different empty outcomes.
     */
    @JvmStatic
    fun getUrlForQuality(videoFile: VideoFile?, quality: Int): String? {
        if (videoFile == null) {
            return ""
        } else {
            return when (quality) {
                240 -> videoFile.url240
                360 -> videoFile.url360
                480 -> videoFile.url480
                720 -> videoFile.url720
                1080 -> videoFile.url1080
                1440 -> videoFile.url1440
                2160 -> videoFile.url2160
                else -> null
            }
        }
    }


    @JvmStatic
    fun getRtmpUrl(videoFile: VideoFile?): String? {
        var out: String? = null
        if (videoFile != null) {
            val url = videoFile.rtmpUrl
            if (url != null && url.startsWith("rtmp://", true)) {
                out = url
            }
        }
        return out
    }

    /**
     * Buckets codes by exact match, and unlisted codes such as 1000, 2006 or 6002 fall to
     * errorGeneric. 1001-1004 and 2000-2001 count as playback, 2002-2005 and 3001-3004 as loading,
     * 4001-4003 and 5001 as decoding, 4004 and 6001 as not supported, and 6000 plus 6003-6008 as
     * protected.
     */
    @JvmStatic
    fun mapErrorCode(errorCode: Int): Int {
        when (errorCode) {
            1001,
            1002,
            1003,
            1004 -> return VideoQualityConstants.errorPlayback
            2000, 2001 -> return VideoQualityConstants.errorPlayback
            2002, 2003, 2004, 2005 -> return VideoQualityConstants.errorLoading
            3001, 3002, 3003, 3004 -> return VideoQualityConstants.errorLoading
            4001, 4002, 4003 -> return VideoQualityConstants.errorDecoding
            4004 -> return VideoQualityConstants.errorNotSupported
            4005 -> return VideoQualityConstants.errorFormat
            5001 -> return VideoQualityConstants.errorDecoding
            6000 -> return VideoQualityConstants.errorProtected
            6001 -> return VideoQualityConstants.errorNotSupported
            6003, 6004, 6005, 6006, 6007, 6008 -> return VideoQualityConstants.errorProtected
            else -> return VideoQualityConstants.errorGeneric
        }
    }

    @JvmStatic
    fun getSecondaryRtmpUrl(videoFile: VideoFile?): String? {
        var out: String? = null
        if (videoFile != null) {
            val url = videoFile.secondaryRtmpUrl
            if (url != null && url.startsWith("rtmp://", true)) {
                out = url
            }
        }
        return out
    }

    /**
     * Returns liveUrl only when hasLiveUrl() reports it, and null otherwise, including for a null
     * video.
     */
    @JvmStatic
    fun getLiveUrl(videoFile: VideoFile?): String? {
        return if (videoFile == null) null else if (videoFile.hasLiveUrl()) videoFile.liveUrl else null
    }

    /**
     * Checks exact names first, then null, then prefixes in order, and the first match wins.
     * "feed_videos_x" hits the feed_videos branch (15) before the plain feed prefix (13). Exact
     * "video" and any "video_" prefix both give 9, while "videos_group_x" matches no exact name or
     * prefix and gives 2.
     */
    fun getSourceType(sourceRef: String?): Int {
        val type = when {
            sourceRef == "im" -> 1
            sourceRef == "fave" -> 6
            sourceRef == "videos_group" -> 8
            sourceRef == "video" -> 9
            sourceRef == "videos" -> 14
            sourceRef == "videos_user" -> 17
            sourceRef == StatSchemeHelper.toStatString(MobileOfficialAppsCoreNavStat.EventScreen.MARKET_ITEM) -> 23
            // The null case must come before the startsWith checks so that sourceRef is smart-cast
            // to non-null for them.
            sourceRef == null -> 2
            sourceRef.startsWith("video_") -> 9
            sourceRef.startsWith("club") -> 12
            sourceRef.startsWith("feed_videos") -> 15
            sourceRef.startsWith("feed") -> 13
            sourceRef.startsWith("discover") -> 16
            sourceRef.startsWith("search") -> 4
            sourceRef.startsWith("profile") -> 11
            else -> 2
        }

        return type
    }

    /**
     * Returns false for a null video or when the clips config type is OFF. Otherwise every
     * condition must hold: not excluded or hidden from clips, content type exactly "video", and
     * not restricted. The video must also be owned by the current profile when the config is
     * owned-only, with its duration inside the experiment's range.
     */
    fun isAutoPlayEligible(videoFile: VideoFile?): Boolean {
        if (videoFile != null && getVideoBridge().getSettings().getClipsConfig().getType() != VideoAsClipType.OFF) {
            var eligible = !videoFile.isExcludedFromClips() && !videoFile.isHiddenFromClips() && videoFile.contentType == "video"

            val claims = videoFile.restriction
            // && binds tighter than ||, so the video is restricted when a restriction exists and
            // is not allowed, or when account restrictions flag it even without a restriction
            // object.
            val isRestricted = claims != null && !claims.isAllowed() || AccountSettingsHolder.get().getRestrictions().isRestricted(videoFile)

            val isOwned = !getVideoBridge().getSettings().getClipsConfig().isOwnedOnly() || videoFile.ownerId == CurrentProfileHolder.get().getProfileId()
            val durationInRange = VideoAsClipExperiment.Companion.getDurationRange().contains(videoFile.duration)

            // Every part is computed beforehand, so the non-short-circuit and only combines
            // booleans, and any false part makes the result false.
            return durationInRange and (isOwned and (eligible and !isRestricted))
        } else {
            return false
        }
    }

    /**
     * Requires the SHOW_TIPS type specifically on top of every autoplay condition, so the OFF test
     * inside isAutoPlayEligible already passes.
     */
    fun isClipTipEligible(videoFile: VideoFile?): Boolean {
        return getVideoBridge().getSettings().getClipsConfig().getType() == VideoAsClipType.SHOW_TIPS && isAutoPlayEligible(videoFile)
    }

    /**
     * Wraps quality and the mute flag into AutoPlayParams and returns whatever createPlayer gives,
     * typed as Any?. The start position passes through, and the other factory arguments are fixed.
     */
    fun startAutoPlay(videoFile: VideoFile, qualityLevel: Int, startPositionMs: Long, muted: Boolean): Any? {
        val params = VideoAutoPlay.AutoPlayParams(qualityLevel, muted)
        val factory = AutoPlayPlayerFactory(videoFile, null, params, startPositionMs, false, true, null)
        return factory.createPlayer()
    }

    /**
     * Takes the URL autoplay would use at the quality from resolveQuality and returns false when
     * there is none; expiry is reported only when an expires value was read from it.
     */
    fun isUrlExpired(videoFile: VideoFile): Boolean {
        val context = AppContextHolder.getAppContext()
        val url = AutoPlayHelper.pickVideoUrl(videoFile, VideoQualityResolver.resolveQuality(context, videoFile)) ?: return false
        // Matches the word expires, then a slash or equals sign, then digits, e.g. "expires/1700"
        // or "expires=1700".
        val expiryMatch = Regex("expires[/=](\\d+)").find(url)
        val expiryTime = expiryMatch?.groupValues?.firstOrNull()?.toLongOrNull()

        val baseTimestamp = if (expiryTime != null) {
            // Four hours is 14,400,000 ms, so the check turns true once server time passes four
            // hours before the parsed value.
            expiryTime - TimeUnit.HOURS.toMillis(4L)
        } else {
            // The fallback base is the current server time, which leaves a drift near zero; the
            // final check also requires a parsed value, so this branch never reports expiry.
            ServerTimeManager.instance.currentServerTimeMillis()
        }

        // E.g. parsed 20_000_000 gives base 5_600_000; server time 5_000_000 gives -600_000 and so
        // false. Without a match the URL does not count as expired.
        val driftedTime = ServerTimeManager.instance.currentServerTimeMillis() - baseTimestamp

        return expiryTime != null && driftedTime > 0L;
    }

    /**
     * Reads the delegate with vp9ProbeDelegate[0] as the property argument. That array is declared
     * last in the object, but it is read only when this method runs, after initialization;
     * resolveQuality and getPrimaryUrl both call this method.
     */
    fun isVP9CodecSupported2(): Boolean {
        return vp9SupportLazy.getValue(this, vp9ProbeDelegate[0])
    }

    /**
     * Stays false until markFastSeekTooltipShown has written the same key.
     */
    fun isFastSeekTooltipShown(): Boolean {
        return Preference.getCommonPrefs().getBoolean("video_fast_seek_tooltip", false)
    }

    /**
     * Stores true under the key that isFastSeekTooltipShown reads; apply() queues the disk write,
     * and no code here resets it.
     */
    fun markFastSeekTooltipShown() {
        Preference.getCommonPrefs().edit().putBoolean("video_fast_seek_tooltip", true).apply()
    }

    /**
     * A one-element array holding a reference to a property named isVP9CodecSupported on
     * VideoUtils, passed as the KProperty argument to vp9SupportLazy.getValue.
     */
    @JvmField
    val vp9ProbeDelegate = arrayOf<KProperty<*>>(kotlin.jvm.internal.Reflection.mutableProperty1(MutablePropertyReference1Impl(VideoUtils::class.java, "isVP9CodecSupported", "isVP9CodecSupported()Z", 0)))


}
