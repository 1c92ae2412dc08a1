package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.TvLiveStatus

/** Whether the live has not begun yet: it is upcoming or waiting for its start. */
fun TvLiveStatus.isWaiting(): Boolean = isUpcomingOrWaiting

/** Whether the live's status may still change (started, failed, upcoming or waiting), so it is worth watching. */
fun TvLiveStatus.isActive(): Boolean = isTransitional
