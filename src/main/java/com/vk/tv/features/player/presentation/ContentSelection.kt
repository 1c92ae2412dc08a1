package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvContent

/**
 * Content picked to play in place of the current one (the presenter's ContentPlaybackDelegate
 * plays it and keeps the one it leaves to return to).
 */
class ContentSelection(val content: TvContent) : PresentationEvent
