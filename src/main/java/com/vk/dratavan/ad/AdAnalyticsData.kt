/*
 * Holds one immutable set of ref, context, user, video id, player type and track code values.
 */
package com.vk.dratavan.ad

import com.vk.dto.common.id.UserId
import com.vk.dratavan.VideoTracker

data class AdAnalyticsData(
    val ref: String?,
    val context: String?,
    val userId: UserId,
    val videoId: String,
    val playerType: VideoTracker.PlayerType,
    val videoTrackCode: String?
)
