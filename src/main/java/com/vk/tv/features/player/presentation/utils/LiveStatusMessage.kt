/*
 * Turns a video's live state into the timeline option shown for it, and checks a live status
 * before playback goes on.
 */
package com.vk.tv.features.player.presentation.utils

import android.content.Context
import com.vk.core.util.ShortNumberFormatter
import com.vk.core.util.TimeUtils
import com.vk.dto.common.VideoFile
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.features.player.presentation.TvPlayerVideoLiveStatusError
import app.tv.timeline.TvOption

internal fun buildStatus(
    context: Context,
    file: VideoFile,
    viewers: Int,
    isEnabled: Boolean
): TvOption {
    return when {
        file.isUpcomingLive() -> {
            // An upcoming live whose start time has already passed gets a hidden option instead of
            // a start time in the past.
            if (file.liveStartTime < TimeUtils.currentTime()) {
                TvOption.TvOptionHidden
            } else {
                TvOption.TvOptionText(TimeUtils.formatTime(file.liveStartTime.toInt()))
            }
        }
        file.isLive() -> {
            val timestamp = file.liveStartTime.let {
                // A start time of -1 is treated as absent, so elapsed time is counted from the
                // file's timestamp instead.
                if (it != -1L) it.toInt() else file.timestamp
            }

            val timeText = TimeUtils.formatElapsed(
                TimeUtils.currentTime() - timestamp,
                context.resources
            )

            // When no elapsed-time text can be built, only the viewer count is shown, as a toggle.
            if (timeText.isNullOrEmpty()) {
                TvOption.TvOptionToggle(ShortNumberFormatter.formatCountInt(viewers), isEnabled)
            } else {
                TvOption.TvOptionLabeled(ShortNumberFormatter.formatCountInt(viewers), timeText, isEnabled)
            }
        }
        else -> TvOption.TvOptionNone
    }
}

/**
 * Returns the status unchanged for Finished or Postlive, and for Started when allowStarted is
 * true. Upcoming and Waiting raise the Waiting error, and so does Started when it is not allowed.
 * Every other status raises the generic Error.
 */
fun checkLiveStatus(status: TvLiveStatus, allowStarted: Boolean): TvLiveStatus {
    when (status) {
        TvLiveStatus.Finished,
        TvLiveStatus.Postlive -> Unit
        TvLiveStatus.Started -> if (!allowStarted) {
            throw TvPlayerVideoLiveStatusError.Waiting(status)
        }
        TvLiveStatus.Upcoming,
        TvLiveStatus.Waiting -> throw TvPlayerVideoLiveStatusError.Waiting(status)
        else -> throw TvPlayerVideoLiveStatusError.Error(status)
    }
    return status
}
