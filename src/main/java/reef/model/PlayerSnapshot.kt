package reef.model

/** One sample of player statistics; every value is optional. */
data class PlayerSnapshot(
    val droppedFrames: Number? = null,
    val bandwidth: Number? = null,
    val height: Number? = null,
    val width: Number? = null,
    val fps: Number? = null,
    val muted: Boolean? = null,
    val videoCodec: String? = null,
    val audioCodec: String? = null,
    val container: String? = null,
    val bufferLength: Number? = null,
    val decoder: String? = null,
    val fullscreen: Boolean? = null,
    val videoMime: String? = null,
    val connectionCount: Number? = null,
    val videoBitrate: Number? = null,
    val audioBitrate: Number? = null,
    val bufferHealth: Number? = null,
    val audioMime: String? = null,
    val live: Boolean? = null,
    val decoderCount: Number? = null,
    val autoplay: Boolean? = null,
    val playerVersion: String? = null,
)
