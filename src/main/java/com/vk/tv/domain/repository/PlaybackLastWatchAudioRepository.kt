package com.vk.tv.domain.repository

/**
 * The audio track last chosen for playback, which the player screen restores.
 */
interface PlaybackLastWatchAudioRepository
