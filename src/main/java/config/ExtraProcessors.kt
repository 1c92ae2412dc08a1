package config

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * The bandwidth meter settings the speed test reads. Nothing in the app sets them, so they hold
 * the player's defaults: the default meter (no type named), media3's initial bitrate estimate and
 * no minimum sample count or size.
 */
object ExtraProcessors {

    /** The meter's name for SpeedTestMeters.createBandwidthMeter; null gives the default meter. */
    fun bandwidthMeterType(): String? = null

    fun initialBitrateEstimate(): Long = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE

    fun minSamples(): Int = 0

    fun minBytesTransferred(): Long = 0L

    /**
     * How long ContinuousDataSource keeps a fully read upstream open for a following request.
     * Nothing sets it either, so a read upstream is closed at once.
     */
    val closeDelayMs: Long = 0L
}
