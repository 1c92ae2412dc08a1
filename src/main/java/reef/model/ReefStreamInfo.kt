package reef.model

/** One entry of the error log sent alongside the snapshots. */
data class ReefStreamInfo(
    val timestamp: Long,
    val message: String,
)
