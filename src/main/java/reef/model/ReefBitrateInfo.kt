package reef.model

/** Video frame size and bitrates reported by the player. */
data class ReefBitrateInfo(
    val timeStamp: Long,
    val heightPx: Int?,
    val widthPx: Int?,
    val bitrate: Long?,
    val fileSize: Long,
    val avgBitrate: Long,
)
