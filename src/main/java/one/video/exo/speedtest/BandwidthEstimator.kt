/*
 * Exposes one bitrate estimate, as a Long, to callers.
 */
package one.video.exo.speedtest

interface BandwidthEstimator {
    fun getBitrateEstimate(): Long
}
