package reef.model

/** A playback break: when it happened and its cause. */
data class ReefBandwidth(
    val timeStamp: Long,
    val breakCause: String,
)
