/*
 * Bundles a live status with a timestamp and a spectator count.
 */
package tv.model.util

import com.vk.tv.domain.model.TvLiveStatus

class TimedLiveStatus(
    val status: TvLiveStatus,
    val timestamp: Long,
    val spectators: Long,
)
