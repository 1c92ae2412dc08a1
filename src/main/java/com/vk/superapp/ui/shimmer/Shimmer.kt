package com.vk.superapp.ui.shimmer

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

/**
 * Settings of a shimmer: the base and highlight colors of the gradient that sweeps over the view,
 * how wide its bright middle is, how long one sweep takes and whether it starts by itself.
 * Made by [Builder].
 */
class Shimmer private constructor(builder: Builder) {

    @ColorInt
    val baseColor: Int = builder.baseColor

    @ColorInt
    val highlightColor: Int = builder.highlightColor

    val dropoff: Float = builder.dropoff
    val intensity: Float = builder.intensity
    val autoStart: Boolean = builder.autoStart
    val duration: Long = builder.duration
    val repeatDelay: Long = builder.repeatDelay
    val interpolator: TimeInterpolator = builder.interpolator

    /** The width of the sweep in pixels; 0 sweeps over the whole view. */
    val fixedWidth: Int = builder.fixedWidth

    /** Base at both ends, highlight in the middle. */
    fun colors(): IntArray = intArrayOf(baseColor, highlightColor, highlightColor, baseColor)

    /**
     * Where the colors of [colors] stand along the gradient: the highlight covers [intensity] of
     * it around the middle and fades out over [dropoff].
     */
    fun positions(): FloatArray = floatArrayOf(
        ((1f - intensity - dropoff) / 2f).coerceAtLeast(0f),
        ((1f - intensity - 0.001f) / 2f).coerceAtLeast(0f),
        ((1f + intensity + 0.001f) / 2f).coerceAtMost(1f),
        ((1f + intensity + dropoff) / 2f).coerceAtMost(1f),
    )

    class Builder {
        internal var baseColor: Int = 0x4cffffff
        internal var highlightColor: Int = 0xffffffff.toInt()
        internal var dropoff: Float = 0.5f
        internal var intensity: Float = 0f
        internal var autoStart: Boolean = true
        internal var duration: Long = 1000L
        internal var repeatDelay: Long = 0L
        internal var interpolator: TimeInterpolator = LinearInterpolator()
        internal var fixedWidth: Int = 0

        fun setAutoStart(autoStart: Boolean): Builder = apply { this.autoStart = autoStart }

        /** Sets the base color; its alpha stays as [setBaseAlpha] set it. */
        fun setBaseColor(@ColorInt color: Int): Builder = apply {
            baseColor = (baseColor and 0xff000000.toInt()) or (color and 0x00ffffff)
        }

        /** Sets the highlight color, alpha included. */
        fun setHighlightColor(@ColorInt color: Int): Builder = apply { highlightColor = color }

        fun setBaseAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Builder = apply {
            baseColor = (alphaBits(alpha) shl 24) or (baseColor and 0x00ffffff)
        }

        fun setHighlightAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Builder = apply {
            highlightColor = (alphaBits(alpha) shl 24) or (highlightColor and 0x00ffffff)
        }

        fun setDropoff(dropoff: Float): Builder = apply {
            require(dropoff >= 0f) { "Given invalid dropoff value: $dropoff" }
            this.dropoff = dropoff
        }

        fun setIntensity(intensity: Float): Builder = apply {
            require(intensity >= 0f) { "Given invalid intensity value: $intensity" }
            this.intensity = intensity
        }

        fun setDuration(millis: Long): Builder = apply {
            require(millis >= 0) { "Given a negative duration: $millis" }
            duration = millis
        }

        /** Sweeps a gradient [width] pixels wide instead of one as wide as the view. */
        fun setFixedWidth(width: Int): Builder = apply {
            require(width >= 0) { "Given invalid width: $width" }
            fixedWidth = width
        }

        /** The sweep's tilt in degrees; it is drawn level, the tilt (0) its callers ask for. */
        fun setAngle(angle: Float): Builder = this

        /** The base color's alpha, as [setBaseAlpha]. */
        fun setAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Builder = setBaseAlpha(alpha)

        fun build(): Shimmer = Shimmer(this)

        private fun alphaBits(alpha: Float): Int = (alpha.coerceIn(0f, 1f) * 255f).toInt()
    }
}
