package com.vk.tv.domain.storages

/**
 * The player's store of multi-audio choices, handed out by TvPlayerComponent.
 */
interface TvPlayerMultiAudioStorage
