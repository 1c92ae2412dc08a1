package com.vk.dto.common.live

/**
 * How a live video may be played back, as LiveSettingsMapper builds it from the API's live
 * settings: whether it can be rewound or sought, whether its replay is off, and the offset from the
 * live start at which playback begins.
 */
class LivePlayBackSettings(
    val canRewind: Boolean,
    val seekable: Boolean,
    val isReplayDisabled: Boolean,
    val startOffset: Long,
    /** Whether the live may be played back from its recorded sources (a rewindable live may). */
    val enabled: Boolean = canRewind,
    /** The length of the recorded part in ms; 0 when the server gave none. */
    val duration: Long = 0L,
    /** Whether the live's DASH playback parameters were given, so it can be played segmented. */
    val hasDashParams: Boolean = false,
)
