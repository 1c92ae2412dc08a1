/*
 * Extension properties on VideoFile decide its live and delayed-publish state by combining its
 * flags with a feature toggle and with its scheduled time.
 */
package com.vk.dratavan

import calendarutils.CalendarUtils
import com.vk.dto.common.VideoFile
import com.vk.toggle.ToggleConfigs
import java.util.Calendar

inline val VideoFile.isLiveEnabled
    get() = ToggleConfigs.isLiveAvailable() && liveEnabled

inline val VideoFile.isDelayedPublish: Boolean
    get() {
        val scheduled = scheduledAt
        // A delayed publish counts only when no schedule time is set or that time falls on a
        // different calendar day from the publish date.
        return delayedPublish && (scheduled == null || !isSameDay(scheduled))
    }

fun VideoFile.isSameDay(scheduledAt: Long): Boolean {
    val publishCal = Calendar.getInstance().apply {
        // date is in seconds, so it is scaled to milliseconds, while scheduledAt is used as
        // milliseconds as is.
        timeInMillis = date * 1000L
    }
    val scheduledAtCal = Calendar.getInstance().apply {
        timeInMillis = scheduledAt
    }
    return CalendarUtils.isSameDay(publishCal, scheduledAtCal)
}
