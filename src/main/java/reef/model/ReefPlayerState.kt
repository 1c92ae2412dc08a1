package reef.model

/** The playback state kept by the playback tracker. */
data class ReefPlayerState(
    val playbackSessionId: String?,
    val sessionId: String?,
    val currentBitrate: Long?,
    val previousBitrate: Long?,
    val currentFrameTimeStampMillis: Long?,
    val playbackTimestampMillis: Long?,
    val bufferingProgress: Float?,
    val bufferingCount: Int?,
    val bufferingStartedTimestmapMillis: Long?,
    val bufferingEndedTimestmapMillis: Long?,
    val bufferingDurationMillis: Long?,
    val lastPlayStartMillis: Long?,
    val attemptCount: Int,
    val videoInfo: ReefBitrateInfo?,
    val hasEnded: Boolean,
    val playedMillis: Long,
    val currentChunkPlayedMillis: Long,
    val isPlaying: Boolean = false,
)
