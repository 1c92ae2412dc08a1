package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvContent

/** The player screen became visible (started or shown again). */
object PlayerShownAction : PlayerAction

/** The player screen went out of sight (stopped or hidden). */
object PlayerHiddenAction : PlayerAction

/** The HDMI output was plugged in again. */
object HdmiPluggedAction : PlayerAction

/** The HDMI output was unplugged. */
object HdmiUnpluggedAction : PlayerAction

/** The announce screen returned the content to play next. */
class AnnounceSelectedAction(val content: TvContent) : PlayerAction
