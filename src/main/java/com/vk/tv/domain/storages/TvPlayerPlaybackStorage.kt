package com.vk.tv.domain.storages

/**
 * The player's store of playback settings, handed out by TvPlayerComponent.
 */
interface TvPlayerPlaybackStorage
