package reef.info

/** One Wi-Fi network from a scan, with its signal level from 0 to 1. */
data class ReefTrackInfo(
    val bssid: String?,
    val frequency: Int,
    val signalLevel: Float?,
)
