package one.video.player

/**
 * Bandwidth estimates of a player: the total load time and bytes loaded so far and the bitrate
 * estimated from them (bits per second).
 */
interface BandwidthListener {

    fun onBandwidthEstimate(player: OneVideoPlayer, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long)
}
