package com.vk.tv.features.player.presentation

/**
 * Payload-free action, a single shared instance.
 */
internal object NoOpAction : TvPlayerAction
