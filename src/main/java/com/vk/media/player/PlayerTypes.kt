package com.vk.media.player

import android.content.Context
import com.vk.core.util.Screen
import com.vk.elsalio.dto.ReefContentQuality
import kotlin.math.max
import kotlin.math.min

/**
 * Video qualities named by the short side of the frame, and how sizes map onto them.
 */
object PlayerTypes {

    enum class QUALITIES(val height: Int) {
        P144(144),
        P240(240),
        P360(360),
        P480(480),
        P720(720),
        P1080(1080),
        P1440(1440),
        P2160(2160);

        companion object {
            /**
             * The lowest quality that holds the frame's short side; frames above 2160 are P2160.
             * For example 1280x720 is P720 and 1920x800 is P1080.
             */
            @JvmStatic
            fun fromSize(width: Int, height: Int): QUALITIES {
                val shortSide = min(width, height)
                return entries.firstOrNull { shortSide <= it.height } ?: P2160
            }
        }
    }

    @JvmStatic
    fun getQuality(width: Int, height: Int): QUALITIES = QUALITIES.fromSize(width, height)

    /**
     * The quality as its frame height, e.g. 720.
     */
    @JvmStatic
    fun toQuality(width: Int, height: Int): Int = getQuality(width, height).height

    /**
     * The quality last played, as a frame height; null until one is set.
     */
    private var lastType: Int? = null

    @JvmStatic
    fun setLastType(quality: Int) {
        lastType = quality
    }

    @JvmStatic
    fun getLastType(): Int? = lastType

    /**
     * The Reef quality of a quality given as its frame height, e.g. 720.
     */
    @JvmStatic
    fun typeOf(quality: Int): ReefContentQuality = toReefQuality(getQuality(quality, quality))

    @JvmStatic
    fun toReefQuality(quality: QUALITIES): ReefContentQuality = when (quality) {
        QUALITIES.P144 -> ReefContentQuality.P144
        QUALITIES.P240 -> ReefContentQuality.P240
        QUALITIES.P360 -> ReefContentQuality.P360
        QUALITIES.P480 -> ReefContentQuality.P480
        QUALITIES.P720 -> ReefContentQuality.P720
        QUALITIES.P1080 -> ReefContentQuality.P1080
        QUALITIES.P1440 -> ReefContentQuality.P1440
        QUALITIES.P2160 -> ReefContentQuality.P2160
    }

    /**
     * The highest quality worth playing on this device's display, as a frame height.
     */
    @JvmStatic
    fun getMaxSupportedQuality(context: Context): Int {
        val size = Screen.displaySize(context)
        return toQuality(max(size.x, size.y), min(size.x, size.y))
    }
}
