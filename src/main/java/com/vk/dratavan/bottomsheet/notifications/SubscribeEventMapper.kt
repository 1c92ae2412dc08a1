/*
 * Maps a video notifications status to the subscribe event type used in group statistics, with one
 * fixed value per status.
 */
package com.vk.dratavan.bottomsheet.notifications

import com.vk.dto.video.VideoNotificationsStatus
import com.vk.stat.scheme.MobileOfficialAppsGroupsStat

fun toEventType(status: VideoNotificationsStatus): MobileOfficialAppsGroupsStat.VideoSubscribeEvent.VideoSubscribeEventType {
    // The when has no else branch, so a new status value fails to compile until it is mapped here.
    return when (status) {
        VideoNotificationsStatus.ALL -> MobileOfficialAppsGroupsStat.VideoSubscribeEvent.VideoSubscribeEventType.SUBSCRIBE_ALL
        VideoNotificationsStatus.NONE -> MobileOfficialAppsGroupsStat.VideoSubscribeEvent.VideoSubscribeEventType.UNSUBSCRIBE
        VideoNotificationsStatus.PREFERRED -> MobileOfficialAppsGroupsStat.VideoSubscribeEvent.VideoSubscribeEventType.SUBSCRIBE_RECOM
    }
}
