package com.vk.tv.features.player.presentation

import playback.PlaybackResult

/**
 * Plain class, so equality is by reference and not by payload.
 */
class SubmitResultAction(
    val payload: PlaybackResult,
    /** The text the user sends with the bug report. */
    val text: String,
): PlayerAction
