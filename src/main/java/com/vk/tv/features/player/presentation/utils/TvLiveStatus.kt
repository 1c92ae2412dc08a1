package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.TvLiveStatus

/**
 * Returns true if status is started, failed, upcoming or waiting.
 */
val TvLiveStatus.isTransitional: Boolean
    get() = isStartedOrFailed || isUpcomingOrWaiting

/**
 * Returns true if status is started or failed.
 */
val TvLiveStatus.isStartedOrFailed: Boolean
    get() = this == TvLiveStatus.Started || this == TvLiveStatus.Failed

/**
 * Returns true if status is upcoming or waiting.
 */
val TvLiveStatus.isUpcomingOrWaiting: Boolean
    get() = this == TvLiveStatus.Upcoming || this == TvLiveStatus.Waiting
