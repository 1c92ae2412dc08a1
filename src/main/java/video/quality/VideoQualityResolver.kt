/*
 * Picks a playback quality for a video: either a negative code that selects a stream kind, or a
 * height from 240 to 2160. resolveQuality first checks stream flags and account and bridge
 * settings, then the per-height URL fields. It caps the result by the device maximum from
 * PlayerTypes and finally passes it through clampQualityForNetwork, which applies a saved
 * preference for the current network. saveQualityForNetwork writes that preference under the same
 * key pattern, with a -2 offset that the reader undoes.
 */
package video.quality

import android.content.Context
import android.text.TextUtils
import com.vk.bridges.AccountSettingsHolder
import com.vk.bridges.getVideoBridge
import com.vk.core.preference.Preference
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.dto.common.VideoFile
import com.vk.media.player.PlayerTypes
import kotlin.math.min

object VideoQualityResolver {

    // Negative results select a stream type instead of a fixed height.
    @JvmStatic
    fun resolveQuality(context: Context, videoFile: VideoFile, forceAuto: Boolean = false): Int {
        // forceAuto skips every stream-type shortcut and returns the capped best height without
        // the network clamp.
        if (!forceAuto) {
            if (AccountSettingsHolder.get().getProvider().isVideoCheckEnabled()) {
                // With the video check on, a stream wins only if its verified URL is non-blank;
                // otherwise the later checks still run.
                if (videoFile.hasPrimaryStream() && !videoFile.verifiedPrimaryUrl.isNullOrBlank()) return -4
                if (videoFile.hasSecondaryStream() && !videoFile.verifiedSecondaryUrl.isNullOrBlank()) return -2
            }
            if (AccountSettingsHolder.get().isClipsEnabled()) {
                if (videoFile.rtmpEnabled && VideoUtils.getRtmpUrl(videoFile) != null) return -3
                val hls = getVideoBridge().getSettings().isNewPlayerEnabled()
                val live = getVideoBridge().getSettings().isLiveEnabled()
                if (videoFile.rtmpEnabled && VideoUtils.getSecondaryRtmpUrl(videoFile) != null && (hls || live)) return -5
            }
            // This line and the next both return -4, so VP9 with device support and a plain
            // primary stream end the same way; -2 follows only when there is no primary stream.
            if (videoFile.hasVp9Streams() && VideoUtils.isVP9CodecSupported2()) return -4
            if (videoFile.hasPrimaryStream()) return -4
            if (videoFile.hasSecondaryStream()) return -2
        }

        val lacks240  = TextUtils.isEmpty(videoFile.url240)
        val lacks360  = TextUtils.isEmpty(videoFile.url360)
        val lacks480  = TextUtils.isEmpty(videoFile.url480)
        val lacks720  = TextUtils.isEmpty(videoFile.url720)
        val lacks1080 = TextUtils.isEmpty(videoFile.url1080)
        val lacks1440 = TextUtils.isEmpty(videoFile.url1440)
        val lacks4k   = TextUtils.isEmpty(videoFile.url2160)

        // Unique availability
        if (!lacks240  && lacks360 && lacks480 && lacks720 && lacks1080 && lacks1440 && lacks4k)  return 240
        if (lacks240   && !lacks360 && lacks480 && lacks720 && lacks1080 && lacks1440 && lacks4k)  return 360
        if (lacks240   && lacks360 && !lacks480 && lacks720 && lacks1080 && lacks1440 && lacks4k)  return 480
        if (lacks240   && lacks360 && lacks480 && !lacks720 && lacks1080 && lacks1440 && lacks4k)  return 720
        if (lacks240   && lacks360 && lacks480 && lacks720 && !lacks1080 && lacks1440 && lacks4k)  return 1080
        if (lacks240   && lacks360 && lacks480 && lacks720 && lacks1080 && !lacks1440 && lacks4k)  return 1440
        if (lacks240   && lacks360 && lacks480 && lacks720 && lacks1080 && lacks1440 && !lacks4k)  return 2160

        val maxSupported = PlayerTypes.getMaxSupportedQuality(context)
        // Highest present height.
        val bestAvailable = when {
            !lacks4k   -> 2160
            !lacks1440 -> 1440
            !lacks1080 -> 1080
            !lacks720  -> 720
            !lacks480  -> 480
            !lacks360  -> 360
            else       -> 240
        }
        // Despite its name this is the lowest present height, scanning upward from 240; with no
        // URL present it falls to 2160 while bestAvailable falls to 240.
        val bestForNetwork = when {
            !lacks240  -> 240
            !lacks360  -> 360
            !lacks480  -> 480
            !lacks720  -> 720
            !lacks1080 -> 1080
            !lacks1440 -> 1440
            else       -> 2160
        }

        // The smaller of the best height and the device maximum, e.g. 1080 against 720 gives 720.
        val targetMax = if (bestAvailable < maxSupported) bestAvailable else maxSupported
        if (forceAuto) return targetMax

        // The lowest present height, capped by the device, acts as a floor in the clamp.
        val clampedByNetwork = min(bestForNetwork, maxSupported)
        return clampQualityForNetwork(targetMax, clampedByNetwork)
    }

    /**
     * Returns min(saved or default cap, preferredQuality), raised to at least networkCap. On lte
     * with nothing saved: cap 720 and preferred 1080 give 720, and a floor of 360 keeps 720; on
     * edge, the cap of 240 is raised to a floor of 360.
     */
    fun clampQualityForNetwork(preferredQuality: Int, networkCap: Int): Int {
        val netType = NetworkInfo2.getCurrent().getTypeName()
        // -1 means nothing is saved; a stored value carries the -2 offset from
        // saveQualityForNetwork, so a stored 478 reads back as 480.
        var savedSetting = Preference.getVideoPrefs().getInt("video_quality_$netType", -1)

        if (savedSetting != -1) {
            savedSetting += 2
        } else {
            // Defaults follow the network type name, and any unlisted name gets 360.
            savedSetting = when (netType) {
                "edge"        -> 240
                "3g"          -> 480
                "wifi", "ethernet" -> 2160
                "lte"         -> 720
                else          -> 360
            }
        }

        val effectiveCap = if (savedSetting < preferredQuality) savedSetting else preferredQuality
        // The floor wins over the cap, so the result can exceed the saved setting when networkCap
        // is larger.
        return if (effectiveCap < networkCap) networkCap else effectiveCap
    }

    /**
     * Stores quality minus 2 under video_quality_ plus networkType, so 720 is stored as 718.
     * networkType must match NetworkInfo2's type name, or clampQualityForNetwork will not find the
     * value.
     */
    fun saveQualityForNetwork(quality: Int, networkType: String) {
        Preference.getVideoPrefs().edit().putInt("video_quality_$networkType", quality - 2).apply()
    }
}
