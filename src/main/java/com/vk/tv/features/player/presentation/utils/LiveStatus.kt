/*
 * Groups live statuses into two pairs, Started or Failed and Upcoming or Waiting; a status counts
 * as transitional when it belongs to either pair.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.TvLiveStatus

internal val TvLiveStatus.isTransitional: Boolean
    get() = isStartedOrFailed || isUpcomingOrWaiting

internal val TvLiveStatus.isStartedOrFailed: Boolean
    get() = this == TvLiveStatus.Started || this == TvLiveStatus.Failed

internal val TvLiveStatus.isUpcomingOrWaiting: Boolean
    get() = this == TvLiveStatus.Upcoming || this == TvLiveStatus.Waiting
